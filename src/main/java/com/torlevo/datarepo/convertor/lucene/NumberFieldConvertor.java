package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class NumberFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	/**
	 * Reads back an Integer where the text fits one, else a Long, else a Double, so "1.5" or values
	 * beyond int range are kept.
	 */
	public Number convertToSource(final String string, Class target) throws DataRepositoryException {
		try {
			return Integer.parseInt(string);
		} catch (NumberFormatException notInt) {
			try {
				return Long.parseLong(string);
			} catch (NumberFormatException notLong) {
				return Double.parseDouble(string);
			}
		}
	}

}
