/*
 * Rebuilds the disruption screen's navigation arguments from a Bundle. Both keys must be present
 * or an IllegalArgumentException is thrown, while a key holding null yields a null array. Each
 * stored Parcelable array is copied element by element into a typed array, and an element of the
 * wrong type throws ClassCastException.
 */
package app.functions

import android.os.Bundle
import androidx.navigation.NavArgs
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * Being a data class with Array properties, equals and hashCode compare the arrays by reference,
 * not by contents.
 */
data class DisruptionsActivityArgs(
    val disruptionList: Array<@JvmSuppressWildcards Alert>?,
    val routeList: Array<SelectableTransitRoute>?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisruptionsActivityArgs {
            // Setting this class loader first lets the Alert and route parcelables be unmarshalled
            // when the arrays are read.
            bundle.classLoader = DisruptionsActivityArgs::class.java.classLoader
            val disruptionList: Array<Alert>?
            if (bundle.containsKey("disruptionList")) {
                val __array = bundle.getParcelableArray("disruptionList")
                disruptionList =
                    if (__array != null) {
                        // getParcelableArray returns Parcelable elements, so each one is cast into
                        // a new Alert array of the same size.
                        Array<Alert>(__array.size) { __i ->
                            __array[__i] as Alert
                        }
                    } else {
                        null
                    }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"disruptionList\" is missing and does not have an" +
                        " android:defaultValue",
                )
            }
            val routeList: Array<SelectableTransitRoute>?
            if (bundle.containsKey("routeList")) {
                val __array = bundle.getParcelableArray("routeList")
                routeList =
                    if (__array != null) {
                        Array<SelectableTransitRoute>(__array.size) { __i ->
                            __array[__i] as SelectableTransitRoute
                        }
                    } else {
                        null
                    }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"routeList\" is missing and does not have an" +
                        " android:defaultValue",
                )
            }
            return DisruptionsActivityArgs(disruptionList, routeList)
        }
    }
}
