/*
 * Exercises LocalObjectRepository on a JUnit temporary folder that is fresh for each test. The
 * tests check the on-disk layout, with each object in OBJECT_DATA/OBJECTS/<id>.obj and the last
 * issued id in OBJECT_DATA/INDEX_COUNT.txt. Ids are expected to be consecutive decimal strings
 * starting at "1", and a repository reopened on the same folder must carry on the sequence.
 */
package com.torlevo.datarepo.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevo.datarepo.exception.ObjectRepositoryException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalObjectRepositoryTest {

    @TempDir
    Path dir;

    private LocalObjectRepository<String> repository;

    @BeforeEach
    void openRepository() throws Exception {
        repository = new LocalObjectRepository<>(dir.toString());
    }

    @Test
    void saveThenGetReadsTheObjectFile() throws Exception {
        assertEquals("1", repository.save("first"));
        assertEquals("2", repository.save("second"));
        assertEquals("second", repository.get("2"));
        assertTrue(Files.exists(dir.resolve("OBJECT_DATA/OBJECTS/2.obj")));
        // After two saves the counter file holds the text "2", the last id handed out.
        assertEquals("2", Files.readString(dir.resolve("OBJECT_DATA/INDEX_COUNT.txt")));
    }

    @Test
    void updateReplacesOnlyAnExistingObject() throws Exception {
        String id = repository.save("draft");
        assertTrue(repository.update("final", id));
        assertEquals("final", repository.get(id));
        // Id "9" was never saved, so update throws instead of creating it, and the next line
        // confirms no file appeared.
        assertThrows(ObjectRepositoryException.class, () -> repository.update("other", "9"));
        assertFalse(Files.exists(dir.resolve("OBJECT_DATA/OBJECTS/9.obj")));
    }

    @Test
    void deleteRemovesTheObjectOnce() throws Exception {
        String id = repository.save("gone");
        assertTrue(repository.delete(id));
        assertThrows(ObjectRepositoryException.class, () -> repository.get(id));
        // A second delete of the same id throws rather than returning false.
        assertThrows(ObjectRepositoryException.class, () -> repository.delete(id));
    }

    @Test
    void getRefusesUnknownIdsAndIdsOutsideTheObjectsFolder() throws Exception {
        repository.save("kept");
        assertThrows(ObjectRepositoryException.class, () -> repository.get("7"));
        // An id that climbs out of the objects folder must be refused, not resolved against
        // OBJECT_DATA.
        assertThrows(ObjectRepositoryException.class, () -> repository.get("../INDEX_COUNT"));
    }

    @Test
    void listPagesByOffsetAndLimit() throws Exception {
        for (String object : new String[] {"a", "b", "c"}) {
            repository.save(object);
        }
        assertEquals(Map.of("1", "a", "2", "b", "3", "c"), repository.list());
        // With three objects, offset 1 skips "a" and leaves 2, while offset 1 with limit 1 leaves
        // just "b".
        assertEquals(2, repository.list(1).size());
        assertEquals(1, repository.list(1, 1).size());
        // A limit of 101 is over the allowed page size and a negative offset is invalid, and both
        // throw.
        assertThrows(ObjectRepositoryException.class, () -> repository.list(0, 101));
        assertThrows(ObjectRepositoryException.class, () -> repository.list(-1, 10));
    }

    @Test
    void idsGoOnWhenReopenedOnTheSameFolder() throws Exception {
        repository.save("one");
        LocalObjectRepository<String> reopened = new LocalObjectRepository<>(dir.toString());
        assertEquals("2", reopened.save("two"));
        assertEquals("one", reopened.get("1"));
        // With the counter file gone, a new repository on the folder is still expected to issue
        // "3", not "1", so the sequence survives losing that file.
        Files.delete(dir.resolve("OBJECT_DATA/INDEX_COUNT.txt"));
        assertEquals("3", new LocalObjectRepository<String>(dir.toString()).save("three"));
        assertEquals("one", reopened.get("1"));
    }
}
