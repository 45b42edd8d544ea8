/*
 * Koin definition function that resolves a MarkerRenderer, a MarkerLayerSource and a Context from
 * the scope and passes them, in that order, to MarkerBitmapFactory.
 */
package co.zenbevo.android.lib.ui

import android.content.Context
import kotlin.jvm.internal.Lambda
import bitmaps.BitmapSource as MarkerLayerSource
import app.map.marker2.MarkerBitmapFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import markershapes.MarkerRenderer

class MapMarkersSingleOf3: Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): Any {
        val renderer: MarkerRenderer = p1.get()
        // MarkerLayerSource here is the import alias for bitmaps.BitmapSource, so that is the type
        // Koin looks up.
        val layerSource: MarkerLayerSource = p1.get()

        val context: Context = p1.get()

        return MarkerBitmapFactory(renderer, layerSource, context)
    }
}
