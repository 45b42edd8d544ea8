/*
 * Supplies the default body converters as a new list holding only the shared JSON converter.
 */
package co.zenbevo.android.lib.networking.api

object NetworkConverterDefaults : () -> List<NetworkConverter> {
	override fun invoke(): List<NetworkConverter> {
		return listOf<NetworkConverter>(JsonNetworkConverter.jsonConverter)
	}
}
