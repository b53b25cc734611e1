package com.torlevo.datarepo.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 
 * ObjectStreamUtils can be used to write objects to files and read them back with Java serialization
 * 
 *
 */
public final class ObjectStreamUtils {

	private ObjectStreamUtils() {}

	/**
	 * Method writes the object to the file, replacing what the file held.
	 * @param object - Object object, Serializable
	 * @param filePath - String file path
	 * @throws IOException - when the file can't be written or the object isn't Serializable
	 */
	public static void writeObject(Object object, String filePath) throws IOException {
		try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(filePath))) {
			objectOutputStream.writeObject(object);
		}
	}

	/**
	 * Method reads back the object the file holds.
	 * @param filePath - String file path
	 * @return - T object, typed as the caller expects
	 * @throws IOException - when the file can't be read or the object's class isn't found
	 */
	@SuppressWarnings("unchecked")
	public static <T> T readObject(String filePath) throws IOException {
		try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(filePath))) {
			return (T) objectInputStream.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
