/*
 * Loads an article's manifest: it opens Folio.xml in the article's root directory, parses it with
 * the injected reader and applies the resulting descriptor to the article under the operation's
 * key. A missing file and a parse failure are each reported to the logging service with their own
 * error type, written to the debug log and rethrown, so the operation still fails. Any other
 * exception passes through without these reports.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.foliomodel.parser.FolioReaderException;
import com.midarex.RevistaFutbolTotal.foliomodel.parser.FolioXmlReader;
import com.midarex.RevistaFutbolTotal.logging.LoggingService;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.vo.ArticleDescriptor;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void>
{
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    StreamFactory _streamFactory;
    @Inject
    FileUtils _fileUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    LoggingService _loggingService;

    /**
     * Passed unchanged to the reader as its third argument; only the constructor sets it.
     */
    boolean _isRightBinding = false;

    public ArticleParse(Article article, boolean isRightBinding)
    {
        super(true);
        _article = article;
        _isRightBinding = isRightBinding;
        // Ties this operation to the article it parses.
        this.setOwner(article);
    }

    private Article _article;

    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
    {
        try
        {
            File contentDir = _article.getRoot();
            // For a root of /data/a1 this gives /data/a1/Folio.xml on a system whose separator is
            // '/'.
            File folioXmlFile = _fileUtils.createFile(contentDir.getAbsolutePath() + File.separatorChar + "Folio.xml");
            InputStream articleStream = _streamFactory.createFileInputStream(folioXmlFile);
            // A FolioReaderException raised while parsing leads to the XML_PARSE report below.
            ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(articleStream, contentDir, _isRightBinding);

            // Runs only when parsing succeeded; the article is updated with the key inherited from
            // Operation.
            _article.updateWith(_key, articleDescriptor);
        }
        catch (FileNotFoundException e)
        {
            // Reported as MISSING_DATA with both the folio id and the article id, so the failure
            // points to one article in one issue.
            _loggingService
                    .createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();

            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s",
                    _article.getRoot().getAbsolutePath() + File.separatorChar + "Folio.xml");
            // Rethrown after logging so the caller still sees the operation fail.
            throw e;
        }
        catch (FolioReaderException e)
        {
            // Same report as above except for the XML_PARSE error type, which tells a malformed
            // manifest apart from a missing one.
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();

            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw e;
        }
    }

}
