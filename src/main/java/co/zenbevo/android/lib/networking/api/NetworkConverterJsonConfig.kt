/*
 * Sets up kotlinx JSON decoding so that responses with unknown fields or loosely formatted values
 * decode instead of throwing.
 */
package co.zenbevo.android.lib.networking.api

import kotlinx.serialization.json.JsonBuilder

object NetworkConverterJsonConfig : (JsonBuilder) -> Unit {
	override fun invoke(jsonBuilder: JsonBuilder) {
		jsonBuilder.ignoreUnknownKeys = true
		jsonBuilder.isLenient = true
	}
}
