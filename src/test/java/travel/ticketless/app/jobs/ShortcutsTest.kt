/*
 * Checks that signing in, once the account holder's ad-free subject has been pushed true, makes
 * the app publish dynamic launcher shortcuts. It also checks that the journey history shortcut's
 * component starts the trip history screen, and that the reserve shortcut carries its own short
 * label. Both tests poll ShortcutManagerCompat because the shortcuts appear some time after
 * sign-in.
 */
package travel.ticketless.app.jobs

import account.AccountHolderImpl
import androidx.core.content.pm.ShortcutManagerCompat
import app.shortcuts.AccountHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import travel.ticketless.app.device.Device

/**
 * The launcher shortcuts follow the account: for a rider without ads (the flag the application seeds at start from the
 * ads preference), signing in adds the buy tickets and journey history shortcuts, and a shortcut opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ShortcutsTest : StandInServerTest() {
    @Test
    fun signingInAddsTheShortcutsAndOneOpensItsScreen() {
        val context = RuntimeEnvironment.getApplication()
        val device = Device()
        device.start()
        (GlobalContext.get().get<AccountHolder>() as AccountHolderImpl).adFreeSubject.onNext(true)
        // The ad-free flag is set before signing in, so the shortcuts follow a rider without ads.
        signIn(device)
        // Polls until the shortcut appears, since a single read right after signIn could still
        // find it missing.
        device.waitUntil(what = "the shortcuts") { ShortcutManagerCompat.getDynamicShortcuts(context).any { it.id == "shortcut_journey_history" } }
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        assertTrue(shortcuts.map { it.id }.toString(), "shortcut_journey_history" in shortcuts.map { it.id })
        // Starts whatever class the shortcut's intent names; the intent must carry an explicit
        // component or the !! throws.
        device.start(shortcuts.first { it.id == "shortcut_journey_history" }.intent.component!!.className)
        assertEquals("travel.ticketless.app.activities.triphistory.TripHistoryActivity", device.activity?.javaClass?.name)
    }

    @Test
    fun theReserveShortcutCarriesItsOwnLabel() {
        val context = RuntimeEnvironment.getApplication()
        val device = Device()
        device.start()
        (GlobalContext.get().get<AccountHolder>() as AccountHolderImpl).adFreeSubject.onNext(true)
        signIn(device)
        device.waitUntil(what = "the reserve shortcut") {
            ShortcutManagerCompat.getDynamicShortcuts(context).any { it.id == "shortcut_reserve" }
        }
        assertEquals("Reserve", ShortcutManagerCompat.getDynamicShortcuts(context).first { it.id == "shortcut_reserve" }.shortLabel)
    }
}
