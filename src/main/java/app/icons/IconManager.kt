/*
 * Serves icon bitmaps stored as files under the app's no-backup icons directory through one shared
 * BitmapCache. createKeyListener, drawableFor and hasIcon each build an IconRequest and read the
 * cache. On a miss the cache calls back into loadBitmapDrawable, which finds the drawable-* folder
 * through buildFilePath. clearCache empties the cache, and extractZipEntry writes archive entries
 * beneath a root folder.
 */
package app.icons

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.alerts.ui.QuickActionBar
import app.contracts.ArrivalSettings
import iconconfig.ConfigProvider
import iconconfig.IconPrefs
import iconmodel.DefaultQuickActionBar
import iconmodel.DisplayScale
import iconmodel.IconRequest
import iconsource.IconManagerSource
import icons.IconService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Clock
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal class IconManager(
    val context: Context,
    private val clock: Clock,
    val settings: app.alerts.di.IconSettings,
    private val store: ArrivalSettings,
    private val prefs: IconPrefs,
    configProvider: ConfigProvider,
    dependencies: app.alerts.di.IconDependencies,
    val iconService: IconService,
) : app.alerts.di.IconManager, IconManagerSource {

    init {
        // A debug client config starts the dependency's worker at construction, and any other
        // config stops it.
        when (configProvider.clientConfig.isDebug) {
            true -> dependencies.startWorker()
            false -> dependencies.stopWorker()
        }
    }

    private val iconIndex = lazy {
        emptyMap<String, Int>()
    }

    private val cache = BitmapCache(this)

    override fun createKeyListener(key: String): (QuickActionBar) -> BitmapDrawable? = { actionBar ->
        cache[IconRequest(key, DisplayScale.displayScaleFor(context), actionBar)]
    }

    /**
     * Yields <noBackupFilesDir>/icons/resources/drawable-<describe()>-<suffix>. When describe()
     * returns null, that part and its dash are left out.
     */
    private fun buildFilePath(displayScale: DisplayScale, actionBar: QuickActionBar): String {
        return StringBuilder()
            .append(File(context.noBackupFilesDir, "icons").path)
            .append(File.separator)
            .append("resources")
            .append(File.separator)
            .append("drawable-")
            .apply {
                actionBar.describe()?.let { append(it).append("-") }
                append(displayScale.suffix)
            }
            .toString()
    }

    /**
     * Unlike createKeyListener, the scale comes from the context passed in, and the action bar is
     * always DefaultQuickActionBar.
     */
    override fun drawableFor(key: String): (Context) -> Drawable? = { ctx ->
        cache[IconRequest(key, DisplayScale.displayScaleFor(ctx), DefaultQuickActionBar)]
    }

    override fun hasIcon(key: String): Boolean {
        if (iconIndex.value.containsKey(key)) {
            return true
        }

        val actionBar = DefaultQuickActionBar
        val scale = DisplayScale.displayScaleFor(context)
        val mappedRequest = IconRequest(key, scale, actionBar)

        // A cache read loads and decodes the icon on a miss, so this check may read from disk.
        if (cache[mappedRequest] != null) {
            return true
        }

        return false
    }

    fun loadBitmapDrawable(request: IconRequest): BitmapDrawable? {
        return try {
            val root = File(
                buildFilePath(
                    displayScale = request.displayScale,
                    actionBar = request.type,
                )
            )

            // Takes the first file whose name without its extension equals the key; for example,
            // key k matches k.png. A missing folder, no matching file or an undecodable file all
            // give null.
            val asset = root
                .takeIf { it.exists() }
                ?.listFiles { file -> file.nameWithoutExtension == request.key }
                ?.firstOrNull()
                ?.let { BitmapFactory.decodeFile(it.path) }
                ?.let { BitmapDrawable(context.resources, it) }

            asset
        } catch (e: IOException) {
            null
        }
    }

    override fun clearCache() = cache.evictAll()

    companion object {
        @Throws(IOException::class)
        fun extractZipEntry(
            root: File,
            zipIn: ZipInputStream,
            entry: ZipEntry
        ) {
            (if (entry.isDirectory) {
                null
            } else {
                entry
            })?.let {
                File("${root.path}${File.separator}${it.name}").also { file ->
                    val base = root.canonicalFile.toPath()
                    // An entry whose canonical path falls outside root, such as a name containing
                    // .., is rejected before anything is written.
                    if (!file.canonicalFile.toPath().startsWith(base)) {
                        throw IOException("Zip entry is outside of the target directory: ${it.name}")
                    }
                }.apply {
                    delete()
                    parentFile?.mkdirs()
                    createNewFile()
                }
            }?.let(::FileOutputStream)?.use { output ->
                zipIn.buffered().copyTo(output)
                zipIn.closeEntry()
            }
        }
    }
}
