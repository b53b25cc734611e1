/*
 * Contract for a two-way conversion between a field value and the string stored in a Lucene
 * document.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

public interface FieldConverter {

	String convertToString(final Object source) throws DataRepositoryException;

	<T> T convertToSource(final String string, Class<T> target) throws DataRepositoryException;

}
