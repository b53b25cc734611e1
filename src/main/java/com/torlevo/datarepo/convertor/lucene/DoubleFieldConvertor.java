/*
 * Converts Double fields to text with String.valueOf and back with Double.parseDouble, which also
 * accepts the NaN and Infinity text that valueOf produces.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class DoubleFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Double convertToSource(final String string, Class target) throws DataRepositoryException {
		return Double.parseDouble(string);
	}

}
