/*
 * Picks a FieldConverter by a field's declared class and runs it in either direction. A static
 * map, filled once in the static initializer, links each supported class to a converter, and each
 * primitive shares one instance with its wrapper. Lookup matches the exact class only. Enums are
 * handled outside the map by one shared EnumFieldConvertor. Null values become the empty string,
 * and empty strings become null again.
 */
package com.torlevo.datarepo.convertor.lucene;

import com.torlevo.datarepo.constants.Constant;
import com.torlevo.datarepo.exception.DataRepositoryException;
import com.torlevo.datarepo.util.ObjectUtility;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class FieldConvertorFactory {

	private FieldConvertorFactory() {
	}

	/**
	 * The static initializer fills this map and nothing changes it afterwards, so later lookups
	 * only read it.
	 */
	private static final Map<Class<?>, FieldConverter> FIELD_CONVERTER_MAP = new HashMap<Class<?>, FieldConverter>();

	private static final FieldConverter ENUM_FIELD_CONVERTOR = new EnumFieldConvertor();

	static {
		ByteFieldConvertor byteFieldConvertor = new ByteFieldConvertor();
		FIELD_CONVERTER_MAP.put(Byte.class, byteFieldConvertor);
		FIELD_CONVERTER_MAP.put(byte.class, byteFieldConvertor);

		ShortFieldConvertor shortFieldConvertor = new ShortFieldConvertor();
		FIELD_CONVERTER_MAP.put(Short.class, shortFieldConvertor);
		FIELD_CONVERTER_MAP.put(short.class, shortFieldConvertor);

		IntegerFieldConvertor integerFieldConvertor = new IntegerFieldConvertor();
		FIELD_CONVERTER_MAP.put(Integer.class, integerFieldConvertor);
		FIELD_CONVERTER_MAP.put(int.class, integerFieldConvertor);

		LongFieldConvertor longFieldConvertor = new LongFieldConvertor();
		FIELD_CONVERTER_MAP.put(Long.class, longFieldConvertor);
		FIELD_CONVERTER_MAP.put(long.class, longFieldConvertor);

		FloatFieldConvertor floatFieldConvertor = new FloatFieldConvertor();
		FIELD_CONVERTER_MAP.put(Float.class, floatFieldConvertor);
		FIELD_CONVERTER_MAP.put(float.class, floatFieldConvertor);

		DoubleFieldConvertor doubleFieldConvertor = new DoubleFieldConvertor();
		FIELD_CONVERTER_MAP.put(Double.class, doubleFieldConvertor);
		FIELD_CONVERTER_MAP.put(double.class, doubleFieldConvertor);

		BooleanFieldConvertor booleanFieldConvertor = new BooleanFieldConvertor();
		FIELD_CONVERTER_MAP.put(Boolean.class, booleanFieldConvertor);
		FIELD_CONVERTER_MAP.put(boolean.class, booleanFieldConvertor);

		// Keyed only by Number.class, so it applies to fields declared as Number; Integer and the
		// other boxed types use their own entries.
		FieldConverter numberFieldConverter = new NumberFieldConvertor();
		FIELD_CONVERTER_MAP.put(Number.class, numberFieldConverter);

		CharacterFieldConvertor characterFieldConvertor = new CharacterFieldConvertor();
		FIELD_CONVERTER_MAP.put(Character.class, characterFieldConvertor);
		FIELD_CONVERTER_MAP.put(char.class, characterFieldConvertor);

		FIELD_CONVERTER_MAP.put(String.class, new StringFieldConvertor());

		FIELD_CONVERTER_MAP.put(StringBuffer.class, new StringBufferFieldConvertor());
		FIELD_CONVERTER_MAP.put(StringBuilder.class, new StringBuilderFieldConvertor());

		FIELD_CONVERTER_MAP.put(Date.class, new DateFieldConvertor());
		FIELD_CONVERTER_MAP.put(java.sql.Date.class, new SqlDateFieldConvertor());
		FIELD_CONVERTER_MAP.put(LocalDate.class, new LocalDateFieldConvertor());
		FIELD_CONVERTER_MAP.put(LocalDateTime.class, new LocalDateTimeFieldConvertor());
	}

	public static String convertToString(final Class<?> sourceClass, final Object sourceObject)
			throws DataRepositoryException {

		// Checked first so that no converter ever receives null.
		if (ObjectUtility.isObjectNull(sourceObject)) {
			return Constant.EMPTY_STRING;
		}

		if (FIELD_CONVERTER_MAP.containsKey(sourceClass)) {
			return FIELD_CONVERTER_MAP.get(sourceClass).convertToString(sourceObject);
		}

		// Tests the runtime value rather than sourceClass, so a field declared as Object that
		// holds an enum value is also handled here.
		if (sourceObject instanceof Enum) {
			return ENUM_FIELD_CONVERTOR.convertToString(sourceObject);
		}

		throw new DataRepositoryException("Field type not supported");

	}

	public static <T> T convertToObject(final Class<T> sourceClass, final String string)
			throws DataRepositoryException {

		// Empty text returns null, the inverse of the null-to-empty rule in convertToString.
		if (ObjectUtility.isStringEmpty(string)) {
			return null;
		}

		if (FIELD_CONVERTER_MAP.containsKey(sourceClass)) {
			return FIELD_CONVERTER_MAP.get(sourceClass).convertToSource(string, sourceClass);
		}

		// Any class without a map entry is tried as an enum; Enum.valueOf throws
		// IllegalArgumentException when the class is not an enum or has no constant with that
		// name, and both cases are reported as unsupported.
		try {
			return ENUM_FIELD_CONVERTOR.convertToSource(string, sourceClass);
		} catch (IllegalArgumentException e) {
			throw new DataRepositoryException("Field type not supported yet");
		}

	}

}
