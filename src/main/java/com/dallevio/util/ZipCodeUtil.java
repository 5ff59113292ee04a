/*
 * Strips runs of whitespace and hyphens from a zip code, so "12345-678" becomes "12345678"; null
 * or empty input is returned as is.
 */
package com.dallevio.util;

import android.text.TextUtils;

public class ZipCodeUtil
{
	private static final String REGEX_BLANKS_AND_SPECIAL_CHARACTERS = "\\s+|-+";

	public static String removeSpecialCharactersAndBlanks( String zipCode )
	{
		return !TextUtils.isEmpty( zipCode ) ? zipCode.replaceAll( REGEX_BLANKS_AND_SPECIAL_CHARACTERS, "" ) : zipCode;
	}
}
