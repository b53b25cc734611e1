package com.torlevo.datarepo.adaptor;

import com.torlevo.datarepo.convertor.lucene.FieldConvertorFactory;
import com.torlevo.datarepo.entity.LuceneEntityMetaData;
import com.torlevo.datarepo.exception.DataRepositoryException;
import com.torlevo.datarepo.util.ObjectUtility;

import java.lang.reflect.Field;
import java.util.Set;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexableField;

public final class LuceneEntityAdaptor {

	private LuceneEntityAdaptor() {
	}

	/**
	 * Convert entity to doc
	 * 
	 * @param entityMetaData
	 * @param e
	 * @return
	 * @throws DataRepositoryException
	 */
	public static <E> Document toDocument(final LuceneEntityMetaData<E> entityMetaData, final E e)
			throws DataRepositoryException {
		final Document document = new Document();
		try {
			final Class<E> entityType = entityMetaData.getEntityType();
			final Set<String> entityFieldNames = entityMetaData.getEntityFieldNames();
			for (String fieldName : entityFieldNames) {
				// getDeclaredField sees only fields declared on the entity class itself, so a
				// listed field inherited from a superclass throws NoSuchFieldException, which is
				// wrapped below.
				final Field field = entityType.getDeclaredField(fieldName);
				// Lets private fields be read; without it field.get throws IllegalAccessException.
				field.setAccessible(true);
				final Class<?> fieldType = field.getType();
				final Object fieldValue = field.get(e);
				// A null value becomes the empty string, which toEntity reads back as null.
				final String fieldValueAsString = FieldConvertorFactory.convertToString(fieldType, fieldValue);
				// The value is stored so that toEntity can recover the text with stringValue;
				// TextField.TYPE_STORED also tokenizes it for search.
				document.add(new org.apache.lucene.document.Field(entityMetaData.getLuceneFieldName(fieldName),
						fieldValueAsString, TextField.TYPE_STORED));
			}
			return document;
		} catch (Exception exception) {
			throw new DataRepositoryException(exception);
		}
	}

	/**
	 * Convert doc to entity
	 * 
	 * @param entityMetaData
	 * @param document
	 * @return
	 * @throws DataRepositoryException
	 */
	public static <E> E toEntity(final LuceneEntityMetaData<E> entityMetaData, final Document document)
			throws DataRepositoryException {
		try {
			final Class<E> entityType = entityMetaData.getEntityType();
			// Needs a public no-argument constructor; otherwise getConstructor fails and the call
			// throws DataRepositoryException.
			final E e = entityType.getConstructor().newInstance();
			final Set<String> entityFieldNames = entityMetaData.getEntityFieldNames();
			for (String fieldName : entityFieldNames) {
				final String luceneFieldName = entityMetaData.getLuceneFieldName(fieldName);
				final IndexableField indexableField = document.getField(luceneFieldName);
				// A field missing from the document keeps the value the constructor gave it.
				if (ObjectUtility.isObjectNull(indexableField)) {
					continue;
				}
				final String docFieldValue = indexableField.stringValue();
				final Field field = entityType.getDeclaredField(fieldName);
				field.setAccessible(true);
				final Class<?> fieldType = field.getType();
				final Object entityFieldValue = FieldConvertorFactory.convertToObject(fieldType, docFieldValue);
				field.set(e, entityFieldValue);
			}
			return e;
		} catch (Exception exception) {
			throw new DataRepositoryException(exception);
		}
	}

	public static <E> String getEntityId(final LuceneEntityMetaData<E> entityMetaData, final E e)
			throws DataRepositoryException {
		try {
			final Class<E> entityType = entityMetaData.getEntityType();
			final Field idField = entityType.getDeclaredField(entityMetaData.getIdentityFieldName());
			idField.setAccessible(true);
			final Class<?> idFieldType = idField.getType();
			final Object fieldValue = idField.get(e);
			return FieldConvertorFactory.convertToString(idFieldType, fieldValue);
		} catch (Exception exception) {
			throw new DataRepositoryException(exception);
		}
	}

}
