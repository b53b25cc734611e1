/*
 * Converts java.util.Date fields through Lucene DateTools at millisecond resolution, which gives a
 * UTC string of the form yyyyMMddHHmmssSSS that sorts in time order; parse failures are wrapped in
 * DataRepositoryException.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

import java.util.Date;

import org.apache.lucene.document.DateTools;

public class DateFieldConvertor implements FieldConverter {

	public String convertToString(final Object source) throws DataRepositoryException {
		return DateTools.dateToString((Date) source, DateTools.Resolution.MILLISECOND);
	}

	public Date convertToSource(final String string, Class target) throws DataRepositoryException {
		try {
			return DateTools.stringToDate(string);
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

}
