/*
 * Identity conversion for String fields: the value is stored as it is, and the stored text is
 * returned unchanged.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class StringFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public String convertToSource(final String string, Class target) throws DataRepositoryException {
		return string;
	}

}
