/*
 * Shared Json decoder that skips unknown keys instead of throwing.
 */
package co.zenbevo.android.lib.json_utx

import kotlinx.serialization.json.Json

val DefaultJson = Json {
    ignoreUnknownKeys = true
}
