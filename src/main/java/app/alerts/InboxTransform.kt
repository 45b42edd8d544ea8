/*
 * Acts as one function whose behaviour kind selects; it is applied to a single argument and reads
 * the filterValues it was built with. Kind 0 submits the values to an InboxAdapter. Kinds 1 to 3
 * map a BasketResult through ResultUtils with a nested transform that filters departures by line
 * name, and kind 7 renames stop calls that match favourites. Kinds 8 to 15 read TicketItem values,
 * preferences and onboarding flags to yield booleans, strings or flag lists, and any other kind
 * filters alerts down to disruptions on the given routes. Each branch casts its input and values
 * to the types it needs, so a mismatch throws ClassCastException.
 */
package app.alerts

import app.alerts.ui.ContextChecks
import app.nav.destinations.OnboardingManager
import app.nav.destinations.ScreenRoutes
import app.nav.destinations.Welcome
import app.settings.activationWindow
import app.ticket.display.TicketStatus
import app.util2.ResultUtils
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalResourceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopCallListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract.TicketItem
import java.util.Locale
import app.result.BasketResult

class InboxTransform(
        private val kind: Int,
        private val filterValues: List<Any?>
) : (Any?) -> Any? {

    /**
     * Kind 0 yields Unit, the value of submitList; every other kind yields the value computed in
     * its branch.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val adapter = p as InboxAdapter
                adapter.submitList(filterValues as List<JourneySegmentDetailItem>)
            }

            1 -> {
                val outcome = p as BasketResult<Any?>
                // Kind 5 filters only the value that ResultUtils.map hands it; how a failed result
                // passes through is up to ResultUtils.
                ResultUtils.map(outcome,
                        InboxTransform(5, filterValues))
            }

            2 -> {
                val outcome = p as BasketResult<Any?>
                ResultUtils.map(outcome,
                        InboxTransform(6, filterValues))
            }

            3 -> {
                val outcome = p as BasketResult<Any?>
                ResultUtils.map(outcome,
                        InboxTransform(4, filterValues))
            }

            4 -> {
                // A null list yields null through the safe call. Names are upper-cased with the
                // root locale, so filterValues must hold upper-case names. With values ["N1"], a
                // departure named "n1" is kept, but with values ["n1"] nothing is kept. A null
                // name stays null and is kept only if filterValues contains null.
                val departures = p as List<TransitStopArrivalResourceModel>?
                departures?.filter {
                    filterValues.contains(it.name?.uppercase(Locale.ROOT))
                }
            }

            5 -> {
                // Follows the same rule as kind 4, but lineName is not nullable, so every
                // departure's name is upper-cased and compared.
                val departures = p as List<TransitStopArrivalModel>?
                departures?.filter {
                    filterValues.contains(it.lineName.uppercase(Locale.ROOT))
                }
            }

            6 -> {
                val departures = p as List<TransitStopArrivalModel>?
                departures?.filter {
                    filterValues.contains(it.lineName.uppercase(Locale.ROOT))
                }
            }

            7 -> {
                // Every filter value is cast to FavouriteItemModel.TransitStop during the search,
                // so any other type throws. The first favourite whose primary code equals the
                // call's stopId wins.
                p as TransitStopCallListModel
                p.stopCalls.map { stopCall ->
                    val match = filterValues.find {
                        (it as FavouriteItemModel.TransitStop).stop.primaryCode == stopCall.stopId
                    } as FavouriteItemModel.TransitStop?

                    match?.let {
                        val name = it.stop.name
                        // A matched call is rebuilt with the favourite's stop name, and the same
                        // name goes into its nested stop when one is present. Unmatched calls pass
                        // through unchanged, and the result keeps the order of stopCalls.
                        StopCallModel(
                                stopId = stopCall.stopId,
                                stopName = name,
                                expected = stopCall.expected,
                                isRti = stopCall.isRti,
                                stop = stopCall.stop?.let { stop -> TransitStopModel.withName(stop, name) },
                                isTimingPoint = stopCall.isTimingPoint,
                                arriveTime = stopCall.arriveTime
                        )
                    } ?: stopCall
                }
            }

            8 -> {
                p as ScreenRoutes
                // True when at least one ticket is both purchased and valid; an empty list or a
                // null item gives false.
                filterValues.any {
                    val ticket = (it as TicketItem).item
                    ticket != null && TicketStatus.isPurchased(ticket)
                            && it.item?.let { current -> TicketStatus.isValid(current) } == true
                }
            }

            9 -> {
                p as ScreenRoutes
                // Returns false early when there are no tickets or no purchased ticket, so the
                // later branches only see a list that holds a purchase.
                if (filterValues.isEmpty())
                    false
                else if (!filterValues.any {
                            val ticket = (it as TicketItem).item
                            ticket != null && TicketStatus.isPurchased(ticket)
                        }) {
                    false
                } else {
                    val manager = p as OnboardingManager
                    val context = manager.context
                    val preferences = manager.prefs
                    val previouslyNonPurchase = manager.readFlag(preferences, "inbox_tab_wallet")

                    val hasNotification = filterValues.any {
                        val ticket = (it as TicketItem).item
                        ticket != null && TicketStatus.isValid(ticket)
                    }

                    // With the inbox_tab_wallet flag set and some valid ticket present, the answer
                    // is true; otherwise it comes from preferences. Example: one purchased but
                    // invalid ticket, the flag unset, PURCHASE_MADE true and
                    // ticket_downloaded_active unset together give true.
                    if (previouslyNonPurchase && filterValues.isNotEmpty() && hasNotification) {
                        true
                    } else {
                        val sPreferences = TicketlessPrefs.getPreferences(context)
                        sPreferences.getBoolean("PURCHASE_MADE", false) && !manager.readFlag(preferences, "ticket_downloaded_active")
                    }
                }
            }

            10 -> {
                p as ScreenRoutes
                val manager = p as OnboardingManager
                val context = manager.context

                // Gives the 2132019267 string only when some ticket is valid and the
                // inbox_tab_wallet flag is unset. Every other case, the empty list included, gives
                // 2132019261.
                when {
                    filterValues.isEmpty() -> context.getString(2132019261)
                    !filterValues.any {
                        val ticket = (it as TicketItem).item
                        ticket != null && TicketStatus.isValid(ticket)
                    } -> context.getString(2132019261)

                    !manager.readFlag(manager.prefs, "inbox_tab_wallet") -> context.getString(2132019267)
                    else -> context.getString(2132019261)
                }
            }

            11 -> {
                p as ScreenRoutes
                // Returns both flag keys when some ticket is both purchased and valid, and an
                // empty list otherwise.
                if (filterValues.any {
                            val ticket = (it as TicketItem).item
                            ticket != null && TicketStatus.isPurchased(ticket)
                                    && it.item?.let { current -> TicketStatus.isValid(current) } == true
                        }) {
                    listOf("inbox_tab_wallet", "tickets_tab_bottom_nav")
                } else {
                    emptyList<String>()
                }
            }

            12 -> {
                p as ScreenRoutes
                val context = (p as OnboardingManager).context

                // A recent purchase of the inbox type forces false before any ticket is checked. A
                // missing preference reads as null and does not match.
                val isInboxPurchase = TicketlessPrefs.getPreferences(context).getString("RECENT_PURCHASE_TYPE", null) == "PURCHASE_TYPE_INBOX"

                if (isInboxPurchase) {
                    false
                } else {
                    val nonPurchased = filterValues.any {
                        val ticket = (it as TicketItem).item
                        ticket != null && !TicketStatus.isPurchased(ticket)
                    }

                    val anyPurchase = TicketlessPrefs.getPreferences(context).getBoolean("TICKET_PURCHASED_OR_DOWNLOADED", false)

                    // Overall this is true only when some non-null ticket is not yet purchased and
                    // TICKET_PURCHASED_OR_DOWNLOADED is true.
                    if (nonPurchased) {
                        if (anyPurchase) {
                            true
                        } else {
                            false
                        }
                    } else
                        false
                }
            }

            13 -> {
                p as ScreenRoutes
                val manager = p as OnboardingManager
                // Only the first ticket is checked, and an empty list or a null item picks the
                // 2132019264 string. Whether the ticket is active depends on the manager's clock
                // and the session's activation window.
                val ticket = (filterValues.firstOrNull() as TicketItem?)?.item
                if (ticket != null && TicketStatus.isActive(ticket, manager.clock, manager.session.activationWindow)) {
                    manager.context.getString(2132019266)
                } else {
                    manager.context.getString(2132019264)
                }
            }

            14 -> {
                p as ScreenRoutes
                val manager = p as OnboardingManager
                // Runs the same first-ticket test as kind 13, but chooses between the 2132019265
                // and 2132019263 strings.
                val ticket = (filterValues.firstOrNull() as TicketItem?)?.item
                if (ticket != null && TicketStatus.isActive(ticket, manager.clock, manager.session.activationWindow)) {
                    manager.context.getString(2132019265)
                } else {
                    manager.context.getString(2132019263)
                }
            }

            15 -> {
                p as ScreenRoutes
                // Same test as kind 8, plus the Welcome destination must not have been seen yet.
                // The hasSeen check does not depend on the ticket, so it runs again for each item
                // that gets that far.
                filterValues.any {
                    val ticket = (it as TicketItem).item
                    ticket != null && TicketStatus.isPurchased(ticket)
                            && it.item?.let { current -> TicketStatus.isValid(current) } == true
                            && !ContextChecks.hasSeen(p, Welcome.INSTANCE)
                }
            }

            else -> {
                // Reached by any kind not listed above, negative kinds included. It keeps only
                // alerts of type Disruption that have at least one route name in filterValues, in
                // input order. Example: with values ["12"], alert A (Disruption, routes 12 and 40)
                // and alert B (Disruption, route 7) give [A].
                p as List<AlertModel>
                val disruptions = ArrayList<AlertModel>()

                for (disruption in p) {
                    if (disruption.type == AlertType.Disruption) {
                        var match = false

                        for (route in disruption.routes) {
                            if (filterValues.contains(route.routeName)) {
                                match = true
                                // One matching route is enough, so the scan stops there and each
                                // alert is added at most once.
                                break
                            }
                        }

                        if (match) {
                            disruptions.add(disruption)
                        }
                    }
                }

                disruptions
            }
        }
    }
}
