/*
 * Koin definition function that takes a Context and an IconManager from the scope and builds an
 * IconLayerFactory from them, ignoring the DefinitionParameters argument.
 */
package co.zenbevo.android.lib.ui

import android.content.Context
import app.ui.icon.IconLayerFactory
import app.alerts.di.IconManager
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class MapMarkersSingleOf2: Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): Any {
        val context: Context = p1.get()
        val iconManager: IconManager = p1.get()

        return IconLayerFactory(context, iconManager)
    }
}
