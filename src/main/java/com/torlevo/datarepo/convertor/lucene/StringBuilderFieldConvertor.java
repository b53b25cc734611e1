/*
 * Stores the current contents of a StringBuilder with String.valueOf, and restores a new
 * StringBuilder that holds the stored text.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class StringBuilderFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public StringBuilder convertToSource(final String string, Class target) throws DataRepositoryException {
		return new StringBuilder(string);
	}

}
