package com.torlevo.datarepo.util;

import java.util.HashMap;
import java.util.Map;

/**
 * QueryUtil can be used for lucene query parsing and related data
 * 
 *
 */
public final class QueryUtil {

	private static final String REGEX = "\\s+(AND|and|OR|or)\\s+";
	private static final String COLON = ":";

	private QueryUtil() {
	}

	/**
	 * Splits a query of field:value terms joined by AND/OR into a map of field to value.
	 * @param luceneQuery - String query
	 * @return - Map of field name to value
	 */
	public static Map<String, String> getFieldNameValues(String luceneQuery) {
		Map<String, String> fieldValueMap = new HashMap<>();
		// Splits on AND, and, OR or or standing as words between terms; "a:1 OR b:2" gives two terms.
		String [] nameValues = luceneQuery.split(REGEX);

		for (String nameValue: nameValues) {
			String [] nameValueArr = nameValue.split(COLON);
			// A repeated field keeps its last value; a term lacking a colon throws
			// ArrayIndexOutOfBoundsException.
			fieldValueMap.put(nameValueArr[0].trim(), nameValueArr[1].trim());
		}
		return fieldValueMap;
	}
}
