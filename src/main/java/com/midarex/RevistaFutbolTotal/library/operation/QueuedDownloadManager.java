/*
 * Keeps the downloads handed to monitor in arrival order. It cancels and drops those of an
 * archived folio, and can cut the queue back to its first entry.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.model.Folio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's download manager: keeps the downloads it monitors in a queue, first in first.
 */
@Singleton
public class QueuedDownloadManager implements DownloadManager
{
    private final List<BaseFolioDownload<?>> _queue = new ArrayList<BaseFolioDownload<?>>();

    @Inject
    public QueuedDownloadManager()
    {
    }

    @Override
    public synchronized void monitor(BaseFolioDownload<?> toMonitor)
    {
        _queue.add(toMonitor);
    }

    /**
     * Cancels and drops every download of the archived folio.
     */
    @Override
    public synchronized void informOfArchive(Folio folio)
    {
        for (Iterator<BaseFolioDownload<?>> it = _queue.iterator(); it.hasNext(); )
        {
            BaseFolioDownload<?> download = it.next();
            // Matches by identity, so another Folio object for the same issue is left alone.
            if (download.getFolio() == folio)
            {
                download.cancel();
                it.remove();
            }
        }
    }

    @Override
    public synchronized void clearDownloadQueueExceptTop()
    {
        if (_queue.size() > 1)
        {
            // Clearing the subList view removes indexes 1 to size-1 from the queue itself, so
            // three entries become one; the dropped downloads are not canceled.
            _queue.subList(1, _queue.size()).clear();
        }
    }
}
