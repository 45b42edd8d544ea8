/*
 * Wraps an Okio file system so that opening a sink first creates any missing parent directories,
 * and so that listings come back sorted. Other calls go straight to the delegate.
 */
package app.fs.forward

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink
import okio.Source
import java.io.IOException

class DirectoryCreatingFileSystem(
    delegate: FileSystem,
) : ForwardingFileSystem(delegate) {

    override fun delete(path: Path, mustExist: Boolean) = delegate.delete(path, mustExist)

    /**
     * Entries are sorted by Path's natural order, so callers get the same order whatever the
     * delegate returns.
     */
    override fun list(dir: Path): List<Path> = buildList {
        delegate.list(dir).forEach { add(it) }
        sort()
    }

    override fun metadataOrNull(path: Path): FileMetadata? {
        // A missing path gives null, and metadata without a symlink target passes through
        // unchanged.
        val metadata = delegate.metadataOrNull(path) ?: return null
        val symlinkTarget = metadata.symlinkTarget
        if (symlinkTarget == null) {
            return metadata
        }

        // Rebuild the metadata so that it carries the symlink target
        return FileMetadata(
            isRegularFile = metadata.isRegularFile,
            isDirectory = metadata.isDirectory,
            symlinkTarget = symlinkTarget,
            size = metadata.size,
            createdAtMillis = metadata.createdAtMillis,
            lastModifiedAtMillis = metadata.lastModifiedAtMillis,
            lastAccessedAtMillis = metadata.lastAccessedAtMillis,
            extras = metadata.extras,
        )
    }

    override fun source(file: Path): Source = delegate.source(file)

    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // Create the missing parent directories, outermost first
        var parent = file.parent
        val created = ArrayDeque<Path>()
        // The walk up stops at the first existing ancestor; for /a/b/c/d.txt with only /a present,
        // created becomes [/a/b, /a/b/c].
        while (parent != null && !exists(parent)) {
            created.addFirst(parent)
            parent = parent.parent
        }
        for (p in created) {
            if (!createDirectoryOrFalse(p)) {
                // A failed create is tolerated when the path is a directory by now; anything else,
                // including no metadata at all, throws.
                val meta = delegate.metadataOrNull(p)
                if (meta?.isDirectory != true) {
                    throw IOException("failed to create directory: $p")
                }
            }
        }

        return delegate.sink(file, mustCreate)
    }

    private fun createDirectoryOrFalse(dir: Path): Boolean = try {
        delegate.createDirectory(dir)
        true
    } catch (e: IOException) {
        false
    }

    override fun openReadOnly(file: Path): FileHandle = delegate.openReadOnly(file)

    override fun atomicMove(source: Path, target: Path) = delegate.atomicMove(source, target)

    override fun toString() = "${this::class.simpleName}($delegate)"
}
