// Stand-in for the Umeng social SDK's service kind (outside SDK jar).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
