/*
 * Stores an enum constant by name() and restores it with Enum.valueOf on the target class, which
 * throws IllegalArgumentException for an unknown name.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public class EnumFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return ((Enum) source).name();
	}

	public Enum convertToSource(final String string, Class target) throws DataRepositoryException {
		return Enum.valueOf(target, string);
	}

}
