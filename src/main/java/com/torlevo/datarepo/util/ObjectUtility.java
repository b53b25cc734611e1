package com.torlevo.datarepo.util;

/**
 * 
 * ObjectUtility can be used to check object operation 
 * 
 *
 */
public final class ObjectUtility {

	private ObjectUtility() {}
	
	/**
	 * Method returns true if object is null.
	 * @param object - Object object
	 * @return - boolean
	 */
	public static boolean isObjectNull(Object object) {
		return null == object;
	}
	
	/**
	 * Method returns true if object is not null.
	 * @param object - Object object
	 * @return - boolean
	 */
	public static boolean isObjectNotNull(Object object) {
		return null != object;
	}

	/**
	 * Method returns true if string null or blank
	 * @param string - String value
	 * @return - boolean
	 */
	public static boolean isStringEmpty(String string) {
		// Whitespace-only input such as "  " counts as empty, since isBlank ignores spaces, tabs
		// and line breaks.
		return null == string || string.isBlank();
	}
	
	/**
	 * Method returns true if string not null and not blank
	 * @param string - String value
	 * @return - boolean
	 */
	public static boolean isStringNotEmpty(String string) {
		// Exact negation of isStringEmpty, so a string of only spaces returns false.
		return null != string && !string.isBlank();
	}
}
