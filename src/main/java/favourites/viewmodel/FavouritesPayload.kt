/*
 * Holds a favourites list of any element type together with the optional user location.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package favourites.viewmodel

import co.zenbevo.android.lib.location.LocationModel

import kotlin.collections.builders.ListBuilder

data class FavouritesPayload(val items: List<*>, val userLocation: LocationModel?)
