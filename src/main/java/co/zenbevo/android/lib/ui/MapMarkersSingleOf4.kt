/*
 * Koin definition function that resolves a MarkerLayerSource from the scope and wraps it in a
 * MarkerLayerProvider; the DefinitionParameters argument is unused.
 */
package co.zenbevo.android.lib.ui

import kotlin.jvm.internal.Lambda
import layersource.MarkerLayerSource
import markerfactory.MarkerLayerProvider
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class MapMarkersSingleOf4: Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Any {
        // Here MarkerLayerSource is layersource.MarkerLayerSource, not the bitmaps alias of the
        // same name.
        val layerSource: MarkerLayerSource = p1.get()

        return MarkerLayerProvider(layerSource)
    }
}
