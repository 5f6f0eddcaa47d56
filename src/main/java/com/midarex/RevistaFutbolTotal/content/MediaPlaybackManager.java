package com.midarex.RevistaFutbolTotal.content;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the media of folios. Nothing in the app plays media yet, so there is nothing to stop when
 * a folio is archived beyond telling the log.
 */
@Singleton
public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {
    }

    /**
     * Called when a folio is archived; it only logs at debug level under DOWNLOAD.
     */
    public void informOfArchive(Folio folio) {
        DpsLog.d(DpsLogCategory.DOWNLOAD, "Stopping the media of archived %s", folio);
    }
}
