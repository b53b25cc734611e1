/*
 * Converts Boolean fields to text with String.valueOf and back with Boolean.parseBoolean, which
 * yields false for any text other than "true" in any letter case.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class BooleanFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Boolean convertToSource(final String string, Class target) throws DataRepositoryException {
		return Boolean.parseBoolean(string);
	}

}
