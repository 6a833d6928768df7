/*
 * Static helpers that convert between nullable boxed values and the forms the CGI interface uses:
 * "true"/"false" strings, 0/1 integers, and primitive defaults for absent values.
 */
package com.taltalia.qvweb.device;

class HttpBaseManager {

	protected static boolean isCgiTrue(String str) {
		// Exact, case-sensitive match, so "TRUE" or "1" counts as false.
		return "true".equals(str);
	}

	protected static Boolean getBooleanValue(Integer value) {
		if (value == null) return null;
		// Only 0 and 1 are recognised; any other integer, such as 2, yields null just like a
		// missing value.
		switch (value) {
			case 0: return false;
			case 1: return true;
			default: return null;
		}
	}

	/**
	 * Inverse of getBooleanValue(Integer); null stays null so an unset value does not become 0.
	 */
	protected static Integer toCgiIntBoolean(Boolean value) {
		if (value != null) {
			return value ? 1 : 0;
		}
		return null;
	}

	protected static Boolean getBooleanValue(String str) {
		if (str == null) return null;
		return isCgiTrue(str);
	}

	protected static String toCgiBoolean(Boolean value) {
		if (value != null) {
			return value ? "true" : "false";
		}
		return null;
	}

	protected static int getIntegerValue(Integer value, int defaultValue) {
		return value != null ? value : defaultValue;
	}

	protected static int getIntegerValue(Integer value) {
		return getIntegerValue(value, 0);
	}

	protected static long getLongValue(Long value, long defaultValue) {
		return value != null ? value : defaultValue;
	}

	protected static long getLongValue(Long value) {
		return getLongValue(value, 0);
	}

	protected static double getDoubleValue(Double value, double defaultValue) {
		return value != null ? value : defaultValue;
	}

	protected static double getDoubleValue(Double value) {
		return getDoubleValue(value, 0);
	}

	/**
	 * Null counts as false here, unlike the other boolean converters, which keep null.
	 */
	protected static boolean getBooleanValue(Boolean value) {
		return value != null && value;
	}
}
