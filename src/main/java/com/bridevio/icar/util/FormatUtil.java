/*
 * Formats a double with exactly two decimal places, so 3.14159 gives "3.14".
 */
package com.bridevio.icar.util;

import java.text.DecimalFormat;

public class FormatUtil {

	public static String toFormatDouble(double str) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(str);
	}
}
