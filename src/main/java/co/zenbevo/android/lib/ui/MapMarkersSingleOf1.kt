/*
 * Koin definition function that resolves a Context from the scope and builds a MarkerResources
 * from it; the DefinitionParameters argument is ignored.
 */
package co.zenbevo.android.lib.ui

import android.content.Context
import kotlin.jvm.internal.Lambda
import bitmapcache.CachedBitmapSource as MarkerResources
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class MapMarkersSingleOf1: Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): Any {
        val context: Context = p1.get()

        return MarkerResources(context)
    }
}
