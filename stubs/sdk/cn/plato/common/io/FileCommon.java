// Stand-in for the plato common library's file helper (outside SDK jar).
package cn.plato.common.io;

import java.io.IOException;
import java.io.InputStream;

public class FileCommon {

	public static String ReadTxtFile(InputStream in) throws IOException {
		return new String(in.readAllBytes(), "UTF-8");
	}
}
