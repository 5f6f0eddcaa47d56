package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.model.Folio;

/**
 * The base of the operations that download a folio's content. A failed download may be run
 * again. The app has no downloader yet, so nothing extends it.
 */
public abstract class BaseFolioDownload<T> extends Operation<T>
{
    private final Folio _folio;

    protected BaseFolioDownload(Folio folio)
    {
        // false: a failed download is not final and may be run again.
        super(false);
        _folio = folio;
        // A folio owner makes start() set this download as the folio's current operation.
        setOwner(folio);
    }

    public Folio getFolio()
    {
        return _folio;
    }
}
