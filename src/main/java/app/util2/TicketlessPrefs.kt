/*
 * Reads and writes flags, transit filters and version history in one private SharedPreferences
 * file. The static helpers take the preferences object returned by getPreferences. Subclasses must
 * supply search-bar binding and may override the transition they build.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.view.animation.DecelerateInterpolator
import java.time.ZonedDateTime
import androidx.transition.AutoTransition
import travel.ticketless.app.ui.views.SearchBarView
import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType

abstract class TicketlessPrefs {

    companion object {
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("co.zenbevo.android.lib.ticketless.prefs", 0)

        @JvmStatic
        fun loadTransitFilters(preferences: SharedPreferences): List<TransitStopFilterType> =
            preferences.getStringSet("TRANSIT_FILTERS", null)?.map {
                // valueOf throws on any stored name that matches no constant, while a missing set
                // yields an empty list.
                TransitStopFilterType.valueOf(it)
            } ?: emptyList()

        // Each entry is stored as "<version>|<ISO zoned date-time>"
        @JvmStatic
        fun loadVersionHistory(preferences: SharedPreferences): Map<String, ZonedDateTime> =
            preferences.getStringSet("VERSION_HISTORY", null)
                ?.associate { entry -> entry.split('|').let { it.first() to ZonedDateTime.parse(it.last()) } }
                ?: emptyMap()

        /**
         * Counts distinct versions, since associate keeps only the last date for a repeated
         * version, so duplicates collapse to one entry.
         */
        @JvmStatic
        fun hasSingleVersion(preferences: SharedPreferences) =
            loadVersionHistory(preferences).size == 1

        /**
         * Each setter uses apply, which updates memory at once and writes to disk asynchronously.
         */
        @JvmStatic
        fun setRecentDownloadMade(preferences: SharedPreferences, made: Boolean) {
            preferences.edit().run {
                putBoolean("RECENT_DOWNLOAD_MADE", made)
                apply()
            }
        }

        @JvmStatic
        fun setRecentPurchaseMade(preferences: SharedPreferences, made: Boolean) {
            preferences.edit().run {
                putBoolean("RECENT_PURCHASE_MADE", made)
                apply()
            }
        }

        @JvmStatic
        fun setRecentPurchaseType(preferences: SharedPreferences, type: String?) {
            preferences.edit().run {
                // Passing a null type removes the key.
                putString("RECENT_PURCHASE_TYPE", type)
                apply()
            }
        }
    }

    open fun createBehavior(context: Context): AutoTransition = AutoTransition().run {
        // Zero duration makes the transition jump straight to its end state.
        setDuration(0)
        setInterpolator(DecelerateInterpolator())
        this
    }

    abstract fun bindSearchBar(searchBar: SearchBarView)
}
