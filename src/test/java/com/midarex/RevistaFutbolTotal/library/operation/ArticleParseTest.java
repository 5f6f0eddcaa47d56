/*
 * Runs ArticleParse on articles stored through the test base and checks the outcome. A good
 * manifest sets the article's title and its page paths, with p2 first when the article is parsed
 * for right binding. A missing or malformed manifest fails the operation and logs a client event
 * that names the folio and the article.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class ArticleParseTest extends AppTestCase {
    private static final String FOLIO_XML = "<article id=\"a1\" title=\"Match report\">"
            + "<page src=\"p1.html\"/><page src=\"p2.html\"/></article>";

    /**
     * ArticleParse is built directly, so it gets its dependencies from the application graph by
     * hand before runToCompletion runs it; the method returns the operation's final state.
     */
    private static OperationState parse(Article article, boolean isRightBinding) throws Exception {
        ArticleParse parse = new ArticleParse(article, isRightBinding);
        MainApplication.getApplication().getApplicationGraph().inject(parse);
        runToCompletion(parse);
        return parse.getState();
    }

    @Test
    public void aGoodManifestUpdatesTheArticleInTheBindingsOrder() throws Exception {
        Folio folio = storeFolio("f1", "p1", false, true);
        Article article = storeArticle(folio, "a1", FOLIO_XML);
        assertEquals(OperationState.COMPLETED, parse(article, false));
        assertEquals("Match report", article.getTitle());
        File root = article.getRoot();
        // Page paths are resolved against the article's root directory and, for left binding, keep
        // the manifest order.
        assertEquals(Arrays.asList(new File(root, "p1.html").getPath(), new File(root, "p2.html").getPath()),
                article.getContent().pages);
        // Parsing the same article again with right binding replaces its content, which now starts
        // with the last page.
        assertEquals(OperationState.COMPLETED, parse(article, true));
        assertEquals(new File(root, "p2.html").getPath(), article.getContent().pages.get(0));
    }

    @Test
    public void aMissingOrMalformedManifestIsReportedAndFails() throws Exception {
        Folio folio = storeFolio("f1", "p1", false, true);
        // An article stored without a manifest fails with MISSING_DATA; the unclosed page element
        // fails with XML_PARSE and leaves the content unset.
        Article missing = storeArticle(folio, "a1", null);
        assertEquals(OperationState.FAILED, parse(missing, false));
        Article malformed = storeArticle(folio, "a2", "<article id=\"a2\"><page src=\"p1.html\"></article>");
        assertEquals(OperationState.FAILED, parse(malformed, false));
        assertNull(malformed.getContent());
        // Exactly one client event is logged per failure, in the order the failures happened.
        assertEquals(Arrays.asList(
                "VIEWER_ARTICLE_ERROR MISSING_DATA CANNOT_LOAD_ARTICLE issue=f1 article=a1",
                "VIEWER_ARTICLE_ERROR XML_PARSE CANNOT_LOAD_ARTICLE issue=f1 article=a2"), logs("ClientEvent"));
        assertTrue(logs("Dps.FOLIO_PROCESSING").contains("Exception thrown while reading folio."));
    }
}
