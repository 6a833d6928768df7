/*
 * Translates between the strings used in CGI requests and integer codes for record, media and
 * stream types.
 */
package com.taltalia.qvweb.device;

public class CgiUtils {

	public static int getRecordType(String occurType) {
		// A null argument throws NullPointerException, as any String switch does; unknown strings
		// give -1.
		switch (occurType) {
			case "all":
				return 0xFF;
			case "timing":
				return 0;
			case "manual":
				return 1;
			case "event":
				return 2;
			default: return -1;
		}
	}

	public static int getComMediaType(String fileType) {
		switch (fileType) {
			case "video":
				return 1;
			case "picture":
				return 2;
			default: return -1;
		}
	}

	/**
	 * Not an exact inverse of getRecordType: any code other than 0, 1 or 2, including 0xFF, maps
	 * to "all", so toCgiOccurType(7) returns "all".
	 */
	public static String toCgiOccurType(int occurType) {
		switch (occurType) {
			case 1:
				return "manual";
			case 2:
				return "event";
			case 0:
				return "timing";
			default: return "all";
		}
	}
	public static String toCgiFileType(int fileType) {
		switch (fileType) {
			// Here "all" is 1000, while getComMediaType has no "all" case and returns -1 for it.
			case 1000:
				return "all";
			case 1:
				return "video";
			case 2:
				return "picture";
			default: return "";
		}
	}

	public static String toCgiSteamType(int streamType) {
		switch (streamType) {
			case 1:
				return "main";
			case 2:
				return "sub";
			default: return "";
		}
	}
}
