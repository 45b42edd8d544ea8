package app.diskcache;

import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;
import streams.FileSource;
import streams.ForwardingSource;

/**
 * Source over a cache entry that releases its lock on the entry once closed.
 */
public final class SnapshotSource extends ForwardingSource {

    public final DiskLruCache cache;
    public final Entry entry;
    public boolean closed;

    public SnapshotSource(final FileSource delegate, final DiskLruCache cache, final Entry entry) {
        super(delegate);
        this.cache = cache;
        this.entry = entry;
    }

    @Override public void close() throws IOException {
        // The delegate is closed on every call. The lock release below happens only once.
        super.close();

        // The flag keeps a repeated close from decrementing lockCount twice for the same reader.
        if (!closed) {
            closed = true;
            DiskLruCache cache = this.cache;
            Entry entry = this.entry;
            // lockCount and zombie are read and changed only while holding the cache's monitor.
            synchronized(cache) {
                int remaining = entry.lockCount + -1;
                entry.lockCount = remaining;
                // A zombie entry is removed once its last reader is closed.
                if (remaining == 0 && entry.zombie) {
                    cache.H(entry);
                }
            }
        }
    }

}
