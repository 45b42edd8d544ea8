/*
 * Turns a sign-in flag into one shortcut action and is meant for use as an RxJava map function.
 * The mode fixes which shortcut is decided, and every call reads the client flags from the
 * holder's config source, which must be a ClientConfigSource. When the flags allow it, the call
 * builds a fresh shortcut to add. Otherwise it asks for removal, using the same id that the
 * builder gives that shortcut. Both shortcuts open their activity with a from-shortcut extra set
 * to true.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import app.config2.ClientConfigSource
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.triphistory.TripHistoryActivity

/**
 * Maps a boolean state to adding or removing a launcher shortcut.
 * Mode 0 handles the journey history shortcut, any other mode the buy tickets shortcut.
 */
class ShortcutMapper(
    val updater: AccountHolder,
    val mode: Int,
) : Function<Boolean, ShortcutAction> {

    override fun apply(isSignedIn: Boolean): ShortcutAction {
        return when (mode) {
            0 -> {
                // Journey history needs both a signed-in user and the client flag; for example,
                // signed in with the flag off yields a removal.
                val showJourneyHistory =
                    isSignedIn && (updater.configSource as ClientConfigSource).client.isJourneyHistoryEnabled()
                if (showJourneyHistory) {
                    AddShortcut(journeyHistoryShortcut(updater.context))
                } else {
                    // This id matches the one given to the builder in journeyHistoryShortcut, so
                    // the removal targets that same shortcut.
                    RemoveShortcut("shortcut_journey_history")
                }
            }
            else -> {
                val configSource = updater.configSource as ClientConfigSource
                // Buy tickets needs ticketing enabled. It also needs a signed-in user only when
                // guest checkout is off; otherwise it shows regardless of sign-in.
                val showBuyTickets =
                    configSource.client.isTicketsEnabled() && (configSource.client.isGuestCheckoutEnabled || isSignedIn)
                // For example, tickets on, guest checkout on and signed out still adds the
                // shortcut; tickets off removes it whatever the sign-in state.
                if (showBuyTickets) {
                    AddShortcut(buyTicketsShortcut(updater.context))
                } else {
                    RemoveShortcut("shortcut_buy_tickets")
                }
            }
        }
    }

    private fun journeyHistoryShortcut(context: Context): ShortcutInfoCompat {
        return ShortcutInfoCompat.Builder(context, "shortcut_journey_history")
            .apply {
                setShortLabel(context.getString(2132018311))
                setIcon(IconCompat.createWithResource(context, 2131231121))
                // Rank 2 here against rank 0 for the buy tickets shortcut sets their order
                // relative to each other.
                setRank(2)
                setIntents(
                    arrayOf(
                        Intent(Intent.ACTION_VIEW, null, context, TripHistoryActivity::class.java)
                            .putExtra("travel.ticketless.app.from_shortcut", true)
                    )
                )
            }
            .build()
    }

    private fun buyTicketsShortcut(context: Context): ShortcutInfoCompat {
        return ShortcutInfoCompat.Builder(context, "shortcut_buy_tickets")
            .apply {
                setShortLabel(context.getString(R.string.shortcut_purchase_trip))
                setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_buy))
                setRank(0)
                setIntents(
                    arrayOf(
                        Intent(Intent.ACTION_VIEW, null, context, PurchaseActivity::class.java)
                            .putExtra("travel.ticketless.app.from_shortcut", true)
                    )
                )
            }
            .build()
    }
}
