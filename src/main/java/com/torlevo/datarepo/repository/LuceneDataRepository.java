/*
 * Stores entities of one class as documents in a Lucene index on disk, turning entities into
 * documents and back through LuceneEntityAdaptor and the field map from LuceneEntityMetaData. Each
 * write opens its own IndexWriter and commits before closing it, and each read opens a new
 * DirectoryReader, so reads see only committed changes. The shared analyzer, used both when
 * indexing and when parsing queries, runs StandardAnalyzer on every field except the identity
 * field. The search methods return Lucene's ranked hits as they come, while getById, getByField
 * and getByQuery also compare stored values for exact equality.
 */
package com.torlevo.datarepo.repository;

import com.torlevo.datarepo.abst.DateRepository;
import com.torlevo.datarepo.adaptor.LuceneEntityAdaptor;
import com.torlevo.datarepo.constants.Constant;
import com.torlevo.datarepo.entity.LuceneEntityMetaData;
import com.torlevo.datarepo.exception.DataRepositoryException;
import com.torlevo.datarepo.util.QueryUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class LuceneDataRepository<E> implements DateRepository<E> {
    private final Directory directory;
    private final Analyzer analyzer;
    private final LuceneEntityMetaData<E> luceneEntityMetaData;

    public LuceneDataRepository(Class<E> entityClass, String luceneIndexDirectory) throws IOException {
        luceneEntityMetaData = new LuceneEntityMetaData<E>(entityClass);
        // The index lives in a subfolder of luceneIndexDirectory named after the entity, joined
        // with Constant.SLASH, so each entity class gets its own index.
        String luceneDirectoryIndexPath = String.format("%s%s%s", luceneIndexDirectory, Constant.SLASH, luceneEntityMetaData.getEntityName());

        File luceneIndexDirectoryFile = new File(luceneDirectoryIndexPath);
        if (!luceneIndexDirectoryFile.exists()) {
            luceneIndexDirectoryFile.mkdirs();
        }
        directory = FSDirectory.open(Paths.get(luceneIndexDirectoryFile.getPath()));
        // The id is indexed as one untouched token, so it matches only itself.
        analyzer = new PerFieldAnalyzerWrapper(new StandardAnalyzer(),
                Collections.singletonMap(luceneEntityMetaData.getLuceneIdentityFieldName(), new KeywordAnalyzer()));
    }


    @Override
    public void close() throws IOException {
        // Closes the analyzer, then the directory; the writers and readers opened by the other
        // methods are already closed by their try blocks.
        analyzer.close();
        directory.close();
    }

    @Override
    public long save(E e) throws DataRepositoryException {
        try {
            Document document = LuceneEntityAdaptor.toDocument(luceneEntityMetaData, e);

            // A fresh IndexWriterConfig per writer is needed, as Lucene refuses to share one
            // config between IndexWriter instances.
            IndexWriterConfig indexWriterConfig = new IndexWriterConfig(analyzer);
            // Opening an IndexWriter takes the directory's write lock, so a second writer opened
            // at the same time fails, and that failure is wrapped as DataRepositoryException.
            try (IndexWriter indexWriter = new IndexWriter(directory, indexWriterConfig)) {
                indexWriter.addDocument(document);
                // commit makes the document visible to readers opened afterwards and returns a
                // sequence number, not a document count.
                return indexWriter.commit();
            }
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public long update(E e) throws DataRepositoryException {
        // Update is done by deleting the entity from the index and saving it again
        try {
            // Delete and save commit separately, so a failure in save leaves the old document
            // already removed from the index.
            String id = LuceneEntityAdaptor.getEntityId(luceneEntityMetaData, e);
            deleteById(id);
            //now save the updated entity , its same as save off this data entity
            return save(e);
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public E getById(String id) throws DataRepositoryException {
        E e = null;
        // DirectoryReader.open throws IndexNotFoundException while nothing has been committed yet,
        // so a read on a new empty index ends in DataRepositoryException rather than null or an
        // empty list.
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            // The id is matched as one literal term, so query words such as OR are plain ids here.
            Query query = new TermQuery(new Term(luceneEntityMetaData.getLuceneIdentityFieldName(), id));
            // Only the top hit is fetched; with no hit the method returns null.
            ScoreDoc[] scoreDocs = indexSearcher.search(query, 1).scoreDocs;
            if (null != scoreDocs && scoreDocs.length == 1) {
                Document document = indexSearcher.doc(scoreDocs[0].doc);
                //Only an exact match of the identity value is accepted
                if(document.get(luceneEntityMetaData.getLuceneIdentityFieldName()).equals(id)) {
                    e = LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document);
                }
            }
            return e;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public long deleteById(String id) throws DataRepositoryException {
        IndexWriterConfig indexWriterConfig = new IndexWriterConfig(analyzer);
        try (IndexWriter indexWriter = new IndexWriter(directory, indexWriterConfig)) {
            Query query = new TermQuery(new Term(luceneEntityMetaData.getLuceneIdentityFieldName(), id));
            // Removes the documents holding exactly this id; the return value is a sequence
            // number, not how many were deleted.
            long sequenceNumber = indexWriter.deleteDocuments(query);
            // The commit makes the deletion visible to readers opened afterwards.
            indexWriter.commit();
            return sequenceNumber;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public List<E> getEntities(int limit) throws DataRepositoryException {
        List<E> eList = new ArrayList<>();
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            QueryParser parser = new QueryParser(Constant.STAR, analyzer);
            // Returns up to limit documents matching the parsed query, converted in the searcher's
            // ranking order.
            Query query = parser.parse(Constant.STAR_COLON_STAR);
            ScoreDoc[] scoreDocs = indexSearcher.search(query, limit).scoreDocs;
            if (null != scoreDocs && scoreDocs.length > 0) {
                for (int i = 0; i < scoreDocs.length; i++) {
                    Document document = indexSearcher.doc(scoreDocs[i].doc);
                    E e = LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document);
                    eList.add(e);
                }
            }
            return eList;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public List<E> getByField(String text, int limit, String... fieldNames) throws DataRepositoryException {
        List<E> eList = new ArrayList<>();
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            // MultiFieldQueryParser looks for the text in each given field, analyzing it with that
            // field's analyzer; the names are Lucene field names, as they are also read directly
            // from the document below.
            QueryParser parser = new MultiFieldQueryParser(fieldNames, analyzer);
            Query query = parser.parse(text);
            // Over-fetches by the factor Constant.FOUR because the exact check below drops hits;
            // the kept list is not cut back to limit, so it may exceed limit.
            ScoreDoc[] scoreDocs = indexSearcher.search(query, limit * Constant.FOUR).scoreDocs;
            if (null != scoreDocs) {
                for (ScoreDoc scoreDoc : scoreDocs) {
                    //do match verification here once more, considering we have limit too
                    Document document = indexSearcher.doc(scoreDoc.doc);
                    boolean matched = false;
                    for (String fieldName : fieldNames) {
                        // Keeps a hit only when some listed field's stored value equals the whole
                        // text: text "red car" keeps a title "red car" but drops "red car wash",
                        // which the analyzed query also matched.
                        if (document.get(fieldName).equals(text)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        eList.add(LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document));
                    }
                }
            }
            return eList;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public List<E> searchByField(String text, int limit, String... fieldNames) throws DataRepositoryException {
        // Unlike getByField, returns every ranked hit up to limit with no exact check, so partial
        // token matches are included.
        List<E> eList = new ArrayList<>();
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            QueryParser parser = new MultiFieldQueryParser(fieldNames, analyzer);
            Query query = parser.parse(text);
            ScoreDoc[] scoreDocs = indexSearcher.search(query, limit).scoreDocs;
            if (null != scoreDocs) {
                for (ScoreDoc scoreDoc : scoreDocs) {
                    Document document = indexSearcher.doc(scoreDoc.doc);
                    eList.add( LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document));
                }
            }
            return eList;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    //use QueryParser
    public List<E> getByQuery(String luceneQuery, int limit) throws DataRepositoryException {
        List<E> eList = new ArrayList<>();
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            // The query string may name its own fields; Constant.STAR is the default field for
            // terms that name none.
            QueryParser parser = new QueryParser(Constant.STAR, analyzer);
            Query query = parser.parse(luceneQuery);
            ScoreDoc[] scoreDocs = indexSearcher.search(query, limit * Constant.FOUR).scoreDocs;
            if (null != scoreDocs) {
                for (ScoreDoc scoreDoc : scoreDocs) {
                    //do match verification here once more, considering we have limit too
                    Document document = indexSearcher.doc(scoreDoc.doc);
                    boolean matched = false;
                    // The field/value pairs are derived anew from the same query string for each
                    // hit; a hit is kept when any pair equals that field's stored value.
                    Map<String, String> fieldNameValues = QueryUtil.getFieldNameValues(luceneQuery);
                    for (Map.Entry<String, String> entry : fieldNameValues.entrySet()) {
                        if (document.get(entry.getKey()).equals(entry.getValue())) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        eList.add(LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document));
                    }
                }
            }
            // As in getByField, the kept list may hold more than limit entities.
            return eList;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

    @Override
    public List<E> searchByQuery(String luceneQuery , int limit) throws DataRepositoryException {
        List<E> eList = new ArrayList<>();
        try (DirectoryReader directoryReader = DirectoryReader.open(directory)) {
            IndexSearcher indexSearcher = new IndexSearcher(directoryReader);
            QueryParser parser = new QueryParser(Constant.STAR, analyzer);
            Query query = parser.parse(luceneQuery);
            // Returns ranked hits up to limit without the exact check that getByQuery applies.
            ScoreDoc[] scoreDocs = indexSearcher.search(query, limit).scoreDocs;
            if (null != scoreDocs && scoreDocs.length > 0) {
                for (int i = 0; i < scoreDocs.length; i++) {
                    Document document = indexSearcher.doc(scoreDocs[i].doc);
                    E e = LuceneEntityAdaptor.toEntity(luceneEntityMetaData, document);
                    eList.add(e);
                }
            }
            return eList;
        } catch (Exception exception) {
            throw new DataRepositoryException(exception);
        }
    }

}
