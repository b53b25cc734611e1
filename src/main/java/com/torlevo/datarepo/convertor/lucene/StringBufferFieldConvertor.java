/*
 * Stores the current contents of a StringBuffer with String.valueOf, and restores a new
 * StringBuffer that holds the stored text.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class StringBufferFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public StringBuffer convertToSource(final String string, Class target) throws DataRepositoryException {
		return new StringBuffer(string);
	}

}
