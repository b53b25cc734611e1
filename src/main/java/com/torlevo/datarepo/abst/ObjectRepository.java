package com.torlevo.datarepo.abst;

import com.torlevo.datarepo.exception.ObjectRepositoryException;

import java.util.Map;

/**
 * Entities are addressed by String ids, and the list overloads return maps keyed by String,
 * optionally bounded by offset and limit.
 */
public interface ObjectRepository<T> {

	String save(final T entity) throws ObjectRepositoryException;

	boolean update(final T entity, final String id) throws ObjectRepositoryException;

	boolean delete(final String id) throws ObjectRepositoryException;

	T get(final String id) throws ObjectRepositoryException;
	
	Map<String, T> list() throws ObjectRepositoryException;

	Map<String, T> list(final int offset) throws ObjectRepositoryException;

	Map<String, T> list(final int offset, final int limit) throws ObjectRepositoryException;

}
