/*
 * Shared constants; FieldConvertorFactory returns EMPTY_STRING for null values, and
 * STAR_COLON_STAR is Lucene query syntax for matching every document.
 */
package com.torlevo.datarepo.constants;

public final class Constant {

	private Constant() {
	}

	public static final String EMPTY_STRING = "";

	public static final byte ZERO = 0;

	public static final byte ONE = 1;

	public static final byte FOUR = 4;

	public static final String STAR = "*";

	public static final String STAR_COLON_STAR = "*:*";

	public static final char SLASH = '/';

}
