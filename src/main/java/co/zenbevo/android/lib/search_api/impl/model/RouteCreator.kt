/*
 * Rebuilds a route search item by reading one nested TransitRouteModel parcelable, resolved with
 * the search item class's loader, and wrapping it; newArray returns an array of size nulls.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

internal class RouteCreator : Parcelable.Creator<SearchItemModel.Route> {
    override fun createFromParcel(parcel: Parcel): SearchItemModel.Route {
        val route = parcel.readParcelable<Parcelable>(SearchItemModel.Route::class.java.classLoader) as TransitRouteModel
        return SearchItemModel.Route(route)
    }

    override fun newArray(size: Int): Array<SearchItemModel.Route?> {
        return arrayOfNulls(size)
    }
}
