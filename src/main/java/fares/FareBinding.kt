package fares

import android.content.Context

/**
 * The route-information scope's fare repository in the role E8.DefinitionLambda 27 also registers
 * it under, as RouteInformationViewModel receives it (as its strings).
 */
interface FareBinding {
    /** The application context, whose strings the route information's selected stop reads. */
    val context: Context
}
