/*
 * Builds a SearchRepository for Koin by resolving each of its six dependencies from the given
 * scope; definition parameters are ignored.
 */
package co.zenbevo.android.lib.search_api

import di.DefinitionParameters
import org.koin.core.scope.Scope
import searchrepository.SearchRepository

val searchModuleFactory: (Scope, DefinitionParameters) -> SearchRepository =
	{ scope, _ ->
		SearchRepository(
			api = scope.get(),
			settings = scope.get(),
			arrivalSettings = scope.get(),
			locationSource = scope.get(),
			transitRouteSource = scope.get(),
			clock = scope.get()
		)
	}
