/*
 * Replaces a path segment with "**" when it parses as a UUID, and otherwise keeps it unchanged.
 */
package co.zenbevo.android.lib.firebase_utx.crashlytics

import java.util.UUID

internal object UuidMasker : (String) -> String {

    override fun invoke(component: String) = try {
            UUID.fromString(component).let { "**" }
        } catch (e: IllegalArgumentException) {
            component
        }
}
