/*
 * Checks how LuceneDataRepository maps entities to an index and queries them, using a temporary
 * folder per test. Before each test three books are saved: two titles start with Dune and two
 * books share an author. The repository is closed after each test. Some tests open repositories
 * for other entity classes on the same folder. The cases set exact lookups (getById, getByField,
 * getByQuery) against analyzed ones (searchByField, searchByQuery), and cover round-tripping many
 * field types, deletion by id, limits, and the errors for an empty index and an unmappable field
 * type.
 */
package com.torlevo.datarepo.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevo.datarepo.annotation.Column;
import com.torlevo.datarepo.annotation.Entity;
import com.torlevo.datarepo.annotation.Id;
import com.torlevo.datarepo.exception.DataRepositoryException;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LuceneDataRepositoryTest {

    @Entity(name = "Book")
    public static class Book {
        @Id(name = "id")
        private String id;
        @Column(name = "title")
        private String title;
        @Column(name = "author")
        private String author;

        public Book() {
        }

        Book(String id, String title, String author) {
            this.id = id;
            this.title = title;
            this.author = author;
        }
    }

    public enum Kind { PAPER, EBOOK }

    /**
     * Only the id carries an annotation, yet the test expects every declared field to round-trip.
     * It covers primitives, boxed types, Number holding Integer, Long and Double, text buffers,
     * both Date kinds, java.time values, an enum and a field left null.
     */
    @Entity(name = "AllTypes")
    public static class AllTypes {
        @Id(name = "id")
        private String id = "t1";
        private byte aByte = -7;
        private Short aShort = 300;
        private int anInt = 123456;
        private Long aLong = 9876543210L;
        private float aFloat = 1.5f;
        private Double aDouble = 2.25;
        private boolean aBoolean = true;
        private char aChar = 'x';
        /**
         * The comparison is textual, so 42 must come back as 42 and not 42.0, and 1.5 must not
         * lose its fraction.
         */
        private Number aNumber = 42;
        private Number aLongNumber = 9876543210L;
        private Number aDecimal = 1.5;
        private StringBuffer aStringBuffer = new StringBuffer("buffer");
        private StringBuilder aStringBuilder = new StringBuilder("builder");
        private Date aDate = new Date(1700000000123L);
        private java.sql.Date aSqlDate = new java.sql.Date(1600000000456L);
        private LocalDate aLocalDate = LocalDate.of(2024, 2, 29);
        /**
         * The 123 ms fraction must survive storage for the printed value to match.
         */
        private LocalDateTime aLocalDateTime = LocalDateTime.of(2024, 3, 1, 12, 30, 45, 123_000_000);
        private Kind kind = Kind.EBOOK;
        private String missing;

        public AllTypes() {
        }
    }

    @Entity(name = "Unsupported")
    public static class Unsupported {
        @Id(name = "id")
        private String id = "u1";
        /**
         * A plain Object field has no conversion, which makes save throw.
         */
        private Object value = new Object();

        public Unsupported() {
        }
    }

    @TempDir
    Path dir;

    private LuceneDataRepository<Book> books;

    @BeforeEach
    void saveBooks() throws Exception {
        books = new LuceneDataRepository<>(Book.class, dir.toString());
        books.save(new Book("1", "Dune", "Frank Herbert"));
        books.save(new Book("2", "Dune Messiah", "Frank Herbert"));
        books.save(new Book("3", "Emma", "Jane Austen"));
    }

    @AfterEach
    void closeBooks() throws Exception {
        books.close();
    }

    /**
     * Collects ids into a set because the tests don't assert result order.
     */
    private static Set<String> ids(List<Book> list) {
        return list.stream().map(book -> book.id).collect(Collectors.toSet());
    }

    @Test
    void saveThenGetByIdGivesBackEveryFieldType() throws Exception {
        AllTypes saved = new AllTypes();
        try (LuceneDataRepository<AllTypes> repository = new LuceneDataRepository<>(AllTypes.class, dir.toString())) {
            assertTrue(repository.save(saved) > 0);
            AllTypes read = repository.getById("t1");
            for (Field field : AllTypes.class.getDeclaredFields()) {
                // Values are compared through String.valueOf because StringBuffer and
                // StringBuilder don't override equals. The field name is the failure message.
                assertEquals(String.valueOf(field.get(saved)), String.valueOf(field.get(read)), field.getName());
            }
            assertNull(read.missing);
        }
        // Each entity gets a folder under the root named after its @Entity name.
        assertTrue(dir.resolve("AllTypes").toFile().isDirectory());
    }

    @Test
    void getByIdOfUnknownIdIsNull() throws Exception {
        assertNull(books.getById("4"));
        assertEquals("Emma", books.getById("3").title);
    }

    @Test
    void deleteByIdRemovesOnlyThatEntity() throws Exception {
        // "2-b" checks that deleting "2" doesn't reach a longer id, and "OR" checks that an id
        // spelled like a query keyword is still looked up literally.
        books.save(new Book("2-b", "Dune Messiah", "Frank Herbert"));
        books.save(new Book("OR", "Oregon Trail", "Francis Parkman"));
        assertTrue(books.deleteById("2") > 0);
        assertNull(books.getById("2"));
        assertEquals("Oregon Trail", books.getById("OR").title);
        books.deleteById("OR");
        assertEquals(Set.of("1", "3", "2-b"), ids(books.getEntities(10)));
    }

    @Test
    void updateReplacesTheEntityAndReturnsTheSequenceNumber() throws Exception {
        assertTrue(books.update(new Book("2", "Children of Dune", "Frank Herbert")) > 0);
        assertEquals("Children of Dune", books.getById("2").title);
        // The count stays at 3, so update replaces book 2 rather than adding a copy.
        assertEquals(3, books.getEntities(10).size());
    }

    @Test
    void getEntitiesHonoursTheLimit() throws Exception {
        assertEquals(Set.of("1", "2", "3"), ids(books.getEntities(10)));
        assertEquals(2, books.getEntities(2).size());
    }

    @Test
    void getByFieldKeepsExactValuesWhereSearchByFieldKeepsAnalyzedMatches() throws Exception {
        // "Dune" must equal the whole stored value of title or author, so "Dune Messiah" is not
        // matched.
        assertEquals(Set.of("1"), ids(books.getByField("Dune", 10, "title", "author")));
        // The analyzed search matches the lower-case word inside both Dune titles.
        assertEquals(Set.of("1", "2"), ids(books.searchByField("dune", 10, "title", "author")));
    }

    @Test
    void getByQueryKeepsExactPairsWhereSearchByQueryKeepsAnalyzedMatches() throws Exception {
        // "author:Jane Austen" is taken as one exact value, giving book 3, while "title:Dune"
        // gives book 1.
        assertEquals(Set.of("1", "3"), ids(books.getByQuery("title:Dune OR author:Jane Austen", 10)));
        // title:dune matches books 1 and 2 by word, and author:austen matches book 3.
        assertEquals(Set.of("1", "2", "3"), ids(books.searchByQuery("title:dune OR author:austen", 10)));
    }

    @Test
    void readOnAnIndexWithNothingSavedThrows() throws Exception {
        // A subfolder where nothing was ever saved makes a read throw, unlike the null for an
        // unknown id in a filled index.
        try (LuceneDataRepository<Book> empty = new LuceneDataRepository<>(Book.class, dir.resolve("empty").toString())) {
            assertThrows(DataRepositoryException.class, () -> empty.getById("1"));
        }
    }

    @Test
    void fieldTypeWithoutConvertorThrows() throws Exception {
        try (LuceneDataRepository<Unsupported> repository = new LuceneDataRepository<>(Unsupported.class, dir.toString())) {
            assertThrows(DataRepositoryException.class, () -> repository.save(new Unsupported()));
        }
    }
}
