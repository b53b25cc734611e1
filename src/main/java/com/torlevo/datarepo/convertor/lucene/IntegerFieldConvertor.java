/*
 * Converts Integer fields to decimal text and back; Integer.parseInt rejects text beyond the int
 * range, for example "2147483648", with NumberFormatException.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class IntegerFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Integer convertToSource(final String string, Class target) throws DataRepositoryException {
		return Integer.parseInt(string);
	}

}
