/*
 * Builds an Alipay order string from the partner, subject, body, price and ware index, and signs
 * it. The ware index leads the trade number.
 */
package com.talvevio.pay.vo;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;
import java.util.UUID;

/**
 * An Alipay order, signed SHA1withRSA with the merchant's private key.
 */
public class Vo_AliPayOrder {

	/**
	 * The merchant's RSA private key (PKCS#8, Base64). A placeholder made for this project: the
	 * merchant's own key replaces it.
	 */
	public static final String RSA_PRIVATE = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgGPWwECIBFD8h7g4JGkIkb7VpOUIzPmtaPqczFawRuBu9axl7aTv7bUCayFcZ2EYqmD6FZZ5UQAIvp5EdmTB9Kyg6PP3lnlSBoMu8BhLx+9UTu26g+PkUXwvebWXraqZNuWnxIxK+yWbksi9rqua5kQGOkMHQWgKdmQ9jlN/scrYxsIuoNvQmGJQRGHwQUOfaXIv3P74k5+kQqicwbyVXdwd3ZCq4CApNaKtlQutyXzuIbe9MYA4UZKyNVE6XN9N+CU4oLjpJEMrBOuS8788zENJ5fZtjisS8Pxxr2+OClHYITG60bXAH01JdwgY8CmQjXhAsoc6fAn4KUe9f3Le99x3L0H1pdNbFHSnGG0WlORICMsBuEpz9mEGGBcByDoPvKei7OFx9KaLMWsRK2t9ocwSk/udUq80/LnaMqUmUTyl8R7ruQhQ7bjpBPVzoCDHiAgEcZD804ghHD6kGjRYi5o1Au8g55/qwJM5gm8SAgA5OEEZJ825D9vdnnZBThoWhoeUfsi0oi3t4CgUmTPROvTNJ73McDREXLoOghY+RSNQ371NLPVKFrHc8A5H3tFXVnVuHBUht4LXTQ2d+PF0M6Ktwxx7yFmXFLZAE2HTSKQtKIn+23onWBNWEWG6gGWbg1VdCMP2VOW5gcrZX8zsz822mQfSmDEYf19HAoHDjtS/nzbwMtUYI58+xd9v8K9xvPKhTkRqP19GocqAnWGbctvjwm1UDI2luz/xx1zX8DIM921k1xRsMZYeE8j/CjZaeSg21yCN8EcrTn6i1e/zyNz1sWhU1B4Sy4mxBD9cJ==";

	private String partner;
	private String subject;
	private String body;
	/**
	 * Written as total_fee with two decimals under Locale.US, so 6f becomes "6.00" with a decimal
	 * point whatever the device's locale.
	 */
	private float price;
	private int waresIndex;

	public Vo_AliPayOrder(String partner, String subject, String body, float price, int waresIndex) {
		this.partner = partner;
		this.subject = subject;
		this.body = body;
		this.price = price;
		this.waresIndex = waresIndex;
	}

	/**
	 * The order string with its signature (URL-encoded Base64) and sign type appended.
	 */
	public String toOrderStr_Rsa() throws Exception {
		// out_trade_no is the ware index, an underscore and the 32 hex digits of a random UUID
		// without dashes. Ware 3 gives 3_ followed by 32 hex digits, and every call makes a new
		// number.
		String order = "partner=\"" + partner + "\"&out_trade_no=\"" + waresIndex + "_"
				+ UUID.randomUUID().toString().replace("-", "") + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\"";
		// The signature covers the exact UTF-8 bytes of the order string built above, so any
		// change to that string after signing invalidates it.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT))));
		signature.update(order.getBytes("UTF-8"));
		// NO_WRAP keeps the Base64 on one line. URL-encoding then preserves its +, / and = inside
		// the quoted sign value.
		String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		return order + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
	}

}
