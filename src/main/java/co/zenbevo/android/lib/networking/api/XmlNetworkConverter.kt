/*
 * Wraps a TikXml Retrofit converter factory as a NetworkConverter that reports text/xml, with one
 * shared instance built when the companion object initialises.
 */
package co.zenbevo.android.lib.networking.api

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import retrofit2.Converter

class XmlNetworkConverter(factory: Converter.Factory) : NetworkConverter(factory) {
	override fun getMediaType(): String = Companion.contentType

	companion object {
		val instance: XmlNetworkConverter
		val contentType: String

		init {
			// Setting exceptionOnUnreadXml to false lets the parser skip elements that have no
			// mapping instead of failing.
			instance = XmlNetworkConverter(
				TikXmlConverterFactory.create(
					TikXml.Builder()
						.exceptionOnUnreadXml(false)
						.build()
				)
			)
			contentType = "text/xml"
		}
	}
}
