/*
 * Converts Character fields to a one-character string and back by taking the first character of
 * the text; any characters after the first are ignored.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class CharacterFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return String.valueOf(source);
	}

	public Character convertToSource(final String string, Class target) throws DataRepositoryException {
		return string.charAt(0);
	}

}
