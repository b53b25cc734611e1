/*
 * Converts Byte fields to decimal text and back; Byte.parseByte throws NumberFormatException for
 * text outside -128 to 127 or for text that is not numeric.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class ByteFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Byte convertToSource(final String string, Class target) throws DataRepositoryException {
		return Byte.parseByte(string);
	}

}
