/*
 * Gender codes parsed case-insensitively from text, with N returned for null or unknown input.
 */
package com.dallevio.constant;

public enum GenderEnum {

	M,
	F,
	N;

	public static GenderEnum getGender(final String name) {
		for (GenderEnum gender : GenderEnum.values())
			if (gender.name().equalsIgnoreCase(name))
				return gender;
		return N;
	}
}
