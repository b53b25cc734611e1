package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class NumberFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	/**
	 * Always reads back an Integer, whatever Number was stored, so "1.5" or values beyond int
	 * range throw NumberFormatException.
	 */
	public Integer convertToSource(final String string, Class target) throws DataRepositoryException {
		return Integer.parseInt(string);
	}

}
