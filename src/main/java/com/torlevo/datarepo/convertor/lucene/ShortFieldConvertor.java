/*
 * Converts Short fields to decimal text and back; Short.parseShort accepts only -32768 to 32767
 * and throws NumberFormatException otherwise.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class ShortFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Short convertToSource(final String string, Class target) throws DataRepositoryException {
		return Short.parseShort(string);
	}

}
