/*
 * Keeps serialized objects as files named by numeric id in an OBJECTS folder, with a count file
 * holding the last id handed out. The constructor creates the folders and loads the count; save,
 * the only synchronized method, advances the count, writes the object and then the count. update,
 * delete and get first check that the id resolves inside the objects folder, and list pages over
 * that folder and loads each entry through get.
 */
package com.torlevo.datarepo.repository;

import com.torlevo.datarepo.abst.ObjectRepository;
import com.torlevo.datarepo.exception.ObjectRepositoryException;
import com.torlevo.datarepo.util.ObjectStreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LocalObjectRepository<T> implements ObjectRepository<T> {
    /**
     * Last id handed out; kept as decimal text in the count file, and a BigInteger so it does not
     * overflow.
     */
    private BigInteger indexCount;
    private final String objectsDir;
    private final String indexFilePath;

    public LocalObjectRepository() throws ObjectRepositoryException {
        // new File("").getAbsolutePath() resolves to the working directory, so the repository is
        // created under it.
        this(new File("").getAbsolutePath());
    }

    public LocalObjectRepository(String parentDir) throws ObjectRepositoryException {
        String repoDirectory = parentDir + "/OBJECT_DATA";
        File tempDir = new File(repoDirectory);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        this.objectsDir = repoDirectory + "/OBJECTS/";
        tempDir = new File(objectsDir);
        // mkdirs on a folder that already exists just returns false, so it can run
        // unconditionally.
        tempDir.mkdirs();

        // The count file sits in OBJECT_DATA beside the OBJECTS folder, so list never reads it.
        this.indexFilePath = String.format("%s/%s", repoDirectory, "INDEX_COUNT.txt");
        loadIndex();
    }

    /**
     * A missing or unparsable count file restarts the count at zero and writes zero back; save then
     * skips the ids whose object file exists.
     */
    private void loadIndex() throws ObjectRepositoryException {
        try (FileReader fileReader = new FileReader(indexFilePath);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String index = bufferedReader.readLine();
            // readLine gives null for an empty file and new BigInteger(null) throws, so an empty
            // file also falls into the catch.
            indexCount = new BigInteger(index);
        } catch (Exception ex) {
            indexCount = BigInteger.ZERO;
            writeIndex(indexCount);
        }
    }

    private void writeIndex(BigInteger indexNumber) throws ObjectRepositoryException {
        // FileWriter truncates the file, so it holds only the newest count.
        try (FileWriter fileWriter = new FileWriter(indexFilePath)) {
            fileWriter.write(indexNumber.toString());
        } catch (IOException e) {
            throw new ObjectRepositoryException("Unable to write object index index", e);
        }
    }

    private String getObjectFilePath(String id) {
        // For id "7" this yields objectsDir followed by "7.obj".
        return objectsDir + id + ".obj";
    }

    private void checkObjectPath(String id) throws ObjectRepositoryException {
        try {
            // Both paths are made absolute and normalized so any ".." segment is resolved before
            // comparing; an id of "../x" resolves to OBJECT_DATA/x.obj, outside the base, and is
            // refused.
            Path base = Paths.get(objectsDir).toAbsolutePath().normalize();
            Path target = Paths.get(getObjectFilePath(id)).toAbsolutePath().normalize();
            if (!target.startsWith(base) || target.equals(base)) {
                throw new ObjectRepositoryException("Invalid object id");
            }
        } catch (InvalidPathException e) {
            // Paths.get throws InvalidPathException for a string the platform cannot use as a
            // path, such as one holding a NUL character.
            throw new ObjectRepositoryException("Invalid object id", e);
        }
    }

    @Override
    public synchronized String save(T object) throws ObjectRepositoryException {
        // The counter advances before writing, so an id is not reused in this process even if the
        // write fails, and past any stored object so that none is overwritten.
        do {
            // Example: count 4 with 5.obj already on disk advances to 5, finds it taken, then
            // moves to 6 and returns "6".
            indexCount = indexCount.add(BigInteger.ONE);
        } while (new File(getObjectFilePath(indexCount.toString())).exists());
        String id = indexCount.toString();
        try {
            ObjectStreamUtils.writeObject(object, getObjectFilePath(id));
            // The count is written after the object, so if this write fails the object stays
            // stored and a later save skips its id through the existence check.
            writeIndex(indexCount);
            return id;
        } catch (IOException e) {
            throw new ObjectRepositoryException("Object couldn't be saved", e);
        }
    }

    @Override
    public boolean update(T object, String id) throws ObjectRepositoryException {
        try {
            // update is not synchronized and requires the object file to exist; the not-found
            // exception is not an IOException, so it passes through the catch unwrapped.
            checkObjectPath(id);
            String filePath = getObjectFilePath(id);
            File objectFile = new File(filePath);
            if (!objectFile.exists()) {
                throw new ObjectRepositoryException("Object not found");
            }
            ObjectStreamUtils.writeObject(object, filePath);
            return true;
        } catch (IOException e) {
            throw new ObjectRepositoryException("Object couldn't be updated", e);
        }
    }

    @Override
    public boolean delete(String id) throws ObjectRepositoryException {
        try {
            checkObjectPath(id);
            String filePath = getObjectFilePath(id);
            boolean deleted = Files.deleteIfExists(Path.of(filePath));
            if (deleted) {
                return true;
            } else {
                // This exception is caught by the catch below and rethrown wrapped, so callers see
                // "Object couldn't be deleted" with the not-found one as its cause.
                throw new ObjectRepositoryException("Object not found to delete");
            }
        } catch (Exception e) {
            throw new ObjectRepositoryException("Object couldn't be deleted", e);
        }
    }

    @Override
    public T get(String id) throws ObjectRepositoryException {
        try {
            checkObjectPath(id);
            File objFile = new File(getObjectFilePath(id));
            if (!objFile.exists()) {
                throw new ObjectRepositoryException("Object not found");
            }
            return ObjectStreamUtils.readObject(objFile.getAbsolutePath());
        } catch (Exception ex) {
            // As with delete, a not-found or path error arrives wrapped as the cause of this
            // exception.
            throw new ObjectRepositoryException("Unable to load the object.", ex);
        }
    }

    @Override
    public Map<String, T> list() throws ObjectRepositoryException {
        return list(0, 50);
    }

    @Override
    public Map<String, T> list(int offset) throws ObjectRepositoryException {
        return list(offset, 50);
    }

    @Override
    public Map<String, T> list(int offset, int limit) throws ObjectRepositoryException {
        if (offset < 0) {
            throw new ObjectRepositoryException("Invalid offset, Negative offset value");
        }
        // A negative limit passes this check, but Stream.limit then throws
        // IllegalArgumentException, which the catch below wraps.
        if (limit > 100) {
            throw new ObjectRepositoryException("Invalid limit, Large limit value");
        }
        Path directory = Paths.get(objectsDir);
        try (Stream<Path> stream = Files.list(directory)) {
            Map<String, T> result = new HashMap<>();
            // Offset and limit count only .obj files, taken in directory listing order rather than
            // by id, and the HashMap result keeps no order either.
            stream.filter(path -> path.getFileName().toString().endsWith(".obj"))
                    .skip(offset).limit(limit).forEach(path -> {
                String fileName = path.getFileName().toString();
                String id = fileName.substring(0, fileName.lastIndexOf(".obj"));
                try {
                    T t = get(id);
                    result.put(id, t);
                } catch (Exception ex) {
                    // A file that fails to load is logged and left out, so a page may hold fewer
                    // entries than limit.
                    log.error("Unable to get Object for id {}", id, ex);
                }
            });
            return result;
        } catch (Exception ex) {
            throw new ObjectRepositoryException("Unable to list objects", ex);
        }
    }
}
