/*
 * Holds four byte counts for one download: total, downloaded, validated and extracted. The total
 * is set at construction, and the downloaded count has a protected setter. Validated and extracted
 * change only through override, which copies values into another instance. equals and hashCode
 * both use all four counts.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

/**
 * Represents the status of a download. All values are in bytes. If a value is not known it is set to zero.
 */
public class DownloadProgress
{
    private long _totalBytes      = 0L;
    private long _bytesDownloaded = 0L;
    private long _bytesValidated  = 0L;
    private long _bytesExtracted  = 0L;

    /**
     * Sets the total to the given value and initializes all other values to zero.
     */
    public DownloadProgress(long totalBytes)
    {
        _totalBytes = totalBytes;
    }

    /**
     * Protected, so only subclasses and classes in this package can change the count.
     */
    protected void setBytesDownloaded(final long bytesDownloaded)
    {
        this._bytesDownloaded = bytesDownloaded;
    }

    public long getTotalBytes()
    {
        return _totalBytes;
    }

    public long getBytesDownloaded()
    {
        return _bytesDownloaded;
    }

    public long getBytesValidated()
    {
        return _bytesValidated;
    }

    public long getBytesExtracted()
    {
        return _bytesExtracted;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Folds the high 32 bits of each long into the low bits by XOR before the cast to int, so
        // counts of 2^32 bytes or more still change the hash.
        result = prime * result + (int) (this._bytesDownloaded ^ (this._bytesDownloaded >>> 32));
        result = prime * result + (int) (this._bytesExtracted ^ (this._bytesExtracted >>> 32));
        result = prime * result + (int) (this._bytesValidated ^ (this._bytesValidated >>> 32));
        result = prime * result + (int) (this._totalBytes ^ (this._totalBytes >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain
        // DownloadProgress with the same counts.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final DownloadProgress other = (DownloadProgress) obj;
        if (this._bytesDownloaded != other._bytesDownloaded)
        {
            return false;
        }
        if (this._bytesExtracted != other._bytesExtracted)
        {
            return false;
        }
        if (this._bytesValidated != other._bytesValidated)
        {
            return false;
        }
        if (this._totalBytes != other._totalBytes)
        {
            return false;
        }
        return true;
    }

    /**
     * Writes into obj, not into this: each non-null argument is used as given, and each null one
     * takes this object's own value. For example, override(p, null, 500L, null, null) gives p this
     * object's total, validated and extracted counts and 500 downloaded bytes.
     */
    protected void override(DownloadProgress obj, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated)
    {
        obj._totalBytes = totalBytes != null ? totalBytes : this._totalBytes;
        obj._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : this._bytesDownloaded;
        obj._bytesValidated = bytesValidated != null ? bytesValidated : this._bytesValidated;
        obj._bytesExtracted = bytesExtracted != null ? bytesExtracted : this._bytesExtracted;
    }

}
