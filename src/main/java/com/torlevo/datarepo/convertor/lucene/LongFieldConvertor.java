/*
 * Converts Long fields to decimal text and back with Long.parseLong, which throws
 * NumberFormatException on text that is not numeric or is out of range.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class LongFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Long convertToSource(final String string, Class target) throws DataRepositoryException {
		return Long.parseLong(string);
	}

}
