/*
 * Masks UUID path segments of a URL; subclasses may override this.
 */
package co.zenbevo.android.lib.firebase_utx.crashlytics

abstract class UrlTransformer {
    open fun transform(url: String): String = url.split('/').joinToString("/", transform = UuidMasker)
}
