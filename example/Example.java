/*
 * Runs both repositories against one new temporary folder. A Lucene-backed repository of annotated
 * Book entities is filled, updated and then read back by id, by exact field value, by analyzed
 * field search and by query string. It is closed by try-with-resources before a
 * LocalObjectRepository stores two strings and prints one of them by its returned id and then the
 * full listing.
 */
import com.torlevo.datarepo.annotation.Column;
import com.torlevo.datarepo.annotation.Entity;
import com.torlevo.datarepo.annotation.Id;
import com.torlevo.datarepo.repository.LocalObjectRepository;
import com.torlevo.datarepo.repository.LuceneDataRepository;

import java.nio.file.Files;
import java.nio.file.Path;

public class Example {

    @Entity(name = "Book")
    public static class Book {
        @Id(name = "id")
        private String id;
        @Column(name = "title")
        private String title;
        @Column(name = "year")
        private int year;

        public Book() {
        }

        Book(String id, String title, int year) {
            this.id = id;
            this.title = title;
            this.year = year;
        }

        @Override
        public String toString() {
            return id + ": " + title + " (" + year + ")";
        }
    }

    public static void main(String[] args) throws Exception {
        Path dataDir = Files.createTempDirectory("datarepo-example");

        // The try-with-resources closes the Lucene repository before the object repository below
        // opens on the same root folder.
        try (LuceneDataRepository<Book> books = new LuceneDataRepository<>(Book.class, dataDir.toString())) {
            books.save(new Book("1", "Dune", 1965));
            books.save(new Book("2", "Dune Messiah", 1969));
            books.save(new Book("3", "Emma", 1815));
            // Book 3 is saved again under the same id with a new year, so the read on the next
            // line should show 1816.
            System.out.println("update returned " + books.update(new Book("3", "Emma", 1816)));
            System.out.println("getById 3:            " + books.getById("3"));
            // Exact value match: the test suite expects "Dune" to match only book 1, not "Dune
            // Messiah".
            System.out.println("getByField Dune:      " + books.getByField("Dune", 10, "title"));
            // Analyzed search: the lower-case "dune" is expected to match both Dune titles.
            System.out.println("searchByField dune:   " + books.searchByField("dune", 10, "title"));
            System.out.println("getByQuery year:1969: " + books.getByQuery("year:1969", 10));
        }

        LocalObjectRepository<String> notes = new LocalObjectRepository<>(dataDir.toString());
        String id = notes.save("buy milk");
        notes.save("call home");
        System.out.println("get " + id + ": " + notes.get(id));
        System.out.println("list:  " + notes.list());
        System.out.println("data under " + dataDir);
    }
}
