/*
 * Declares a Closeable repository contract for entities of type E: save, update and delete by id,
 * each returning a long, plus lookup by String id and list queries capped by a limit, either over
 * all entities, by field values, or by a query string.
 */
package com.torlevo.datarepo.abst;

import com.torlevo.datarepo.exception.DataRepositoryException;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface DateRepository<E> extends Closeable {

	long save(final E object) throws DataRepositoryException;

	long update(final E object) throws DataRepositoryException;

	E getById(final String id) throws DataRepositoryException;

	long deleteById(final String id) throws DataRepositoryException;

	List<E> getEntities(int limit) throws DataRepositoryException;

	List<E> getByField(String text, int limit, String... fieldNames) throws DataRepositoryException;

	List<E> searchByField(String text, int limit, String... fieldNames) throws DataRepositoryException;

	List<E> searchByQuery(String query, int limit) throws DataRepositoryException;

	@Override
	void close() throws IOException;

}
