/*
 * Receives archived folios and downloads to watch, and can clear its queue except for the top
 * entry.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.model.Folio;

public interface DownloadManager
{
    public void informOfArchive(Folio folio);

    public void monitor(BaseFolioDownload<?> toMonitor);
    
    void clearDownloadQueueExceptTop();
}
