/*
 * Stores a java.sql.Date through its superclass java.util.Date with DateTools at millisecond
 * resolution, keeping the full millisecond time. It rebuilds the value from the parsed time with
 * new java.sql.Date, and parse errors become DataRepositoryException.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

import java.util.Date;

import org.apache.lucene.document.DateTools;

public class SqlDateFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return DateTools.dateToString((Date) source, DateTools.Resolution.MILLISECOND);
	}

	public java.sql.Date convertToSource(final String string, Class target) throws DataRepositoryException {
		try {
			final Date date = DateTools.stringToDate(string);
			return new java.sql.Date(date.getTime());
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

}
