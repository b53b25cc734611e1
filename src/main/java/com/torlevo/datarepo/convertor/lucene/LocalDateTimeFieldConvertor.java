/*
 * Stores a LocalDateTime as the DateTools millisecond string of its instant in the JVM default
 * zone, and rebuilds it by converting the parsed instant back into that same zone.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.exception.DataRepositoryException;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.apache.lucene.document.DateTools;

public class LocalDateTimeFieldConvertor implements FieldConverter {

	/**
	 * Resolved once per converter instance; both directions use it, so the zone offset applied
	 * when writing is removed again when reading.
	 */
	private final ZoneId defaultZoneId = ZoneId.systemDefault();

	public String convertToString(final Object source) throws DataRepositoryException {
		try {
			final LocalDateTime localDateTime = (LocalDateTime) source;
			// Date and the MILLISECOND resolution both stop at milliseconds, so any nanoseconds
			// beyond that are dropped.
			final Instant instant = localDateTime.atZone(defaultZoneId).toInstant();
			Date date = Date.from(instant);
			return DateTools.dateToString(date, DateTools.Resolution.MILLISECOND);
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

	public LocalDateTime convertToSource(final String string, Class target) throws DataRepositoryException {
		try {
			final Date date = DateTools.stringToDate(string);
			return LocalDateTime.ofInstant(date.toInstant(), defaultZoneId);
		} catch (Exception e) {
			throw new DataRepositoryException(e);
		}
	}

}
