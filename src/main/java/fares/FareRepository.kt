package fares

import android.content.Context

/**
 * The route-information scope's fare repository (FareRepositoryFactory builds it from one dependency and
 * E8.DefinitionLambda 27 binds it as FareBinding, as RouteInformationViewModel receives it) and the key the icons
 * module (app.di.modules2.FeatureModuleFactory) registers its config-backed definition under. No caller calls a
 * member but the context (RouteInfoFunction kind 0 reads its strings), so it keeps the application context.
 */
open class FareRepository(override val context: Context) : FareBinding
