/*
 * Stores a LocalDate as the DateTools millisecond string for its midnight in the JVM default zone,
 * and restores it by converting that instant back to a date in the same zone.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.apache.lucene.document.DateTools;

public class LocalDateFieldConvertor implements FieldConverter {

	/**
	 * Resolved once when the converter is created, and both directions use it, so within one run a
	 * date reads back unchanged.
	 */
	private final ZoneId defaultZoneId = ZoneId.systemDefault();

	public String convertToString(final Object source) throws DataRepositoryException {
		try {
			final LocalDate localDate = (LocalDate) source;
			// For example, midnight at UTC+2 is stored as 22:00 UTC on the previous day, and
			// converting it back at UTC+2 gives the original date.
			final Instant instant = localDate.atStartOfDay(defaultZoneId).toInstant();
			Date date = Date.from(instant);
			return DateTools.dateToString(date, DateTools.Resolution.MILLISECOND);
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

	public LocalDate convertToSource(final String string, Class target) throws DataRepositoryException {
		try {
			final Date date = DateTools.stringToDate(string);
			return LocalDate.ofInstant(date.toInstant(), defaultZoneId);
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

}
