/*
 * Checks DownloadProgress.override. It writes each non-null argument into the target and, for each
 * null argument, copies this object's own value; equals and hashCode must then agree.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DownloadProgressTest {
    @Test
    public void overrideCopiesTheGivenValuesAndKeepsThisOnesForTheNullOnes() {
        DownloadProgress source = new DownloadProgress(1000L);
        source.setBytesDownloaded(300L);
        DownloadProgress target = new DownloadProgress(0L);
        // The null arguments take the source's total of 1000 and its validated count of 0, while
        // the downloaded count is the given 500 rather than the source's 300. Overriding the
        // source with the same values then makes the two objects equal.
        source.override(target, null, 500L, 200L, null);
        assertEquals(1000L, target.getTotalBytes());
        assertEquals(500L, target.getBytesDownloaded());
        assertEquals(200L, target.getBytesExtracted());
        assertEquals(0L, target.getBytesValidated());
        assertNotEquals(source, target);
        source.override(source, null, 500L, 200L, null);
        assertEquals(source, target);
        assertEquals(source.hashCode(), target.hashCode());
    }
}
