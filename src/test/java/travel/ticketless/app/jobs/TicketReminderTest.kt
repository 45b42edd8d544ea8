package travel.ticketless.app.jobs

import androidx.work.WorkInfo
import androidx.work.WorkManager
import co.zenbevo.android.lib.models_common.products.ProductModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountState
import server.accounts
import travel.ticketless.app.device.Device
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The repurchase reminder: a signed-in rider whose ticket asks for one (the stand-in's week ticket, capability
 * localRepurchaseNotification) gets it as a notification on the day before the ticket expires, titled with the ticket's
 * name, and its tap opens the purchase of that ticket's product.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketReminderTest : StandInServerTest() {
    private fun reminders(): List<WorkInfo> =
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("ticket_notification").get()

    @Test
    fun theReminderIsPostedTheDayBeforeExpiryAndOpensThePurchaseOfItsProduct() {
        val device = Device()
        device.start()
        signIn(device)
        device.waitUntil(what = "the reminder's work") { reminders().any { it.state == WorkInfo.State.ENQUEUED } }
        assertEquals(listOf<String>(), device.notifications())
        device.later(7 * 24 * 60)
        device.waitUntil(what = "the reminder") { device.notifications().isNotEmpty() }
        assertEquals(listOf("Week ticket (Adult) expires tomorrow: Tap to buy another."), device.notifications())
        device.tapNotification("Week ticket (Adult) expires tomorrow")
        assertEquals("PurchaseActivity", device.activity?.javaClass?.simpleName)
        val product = androidx.core.content.IntentCompat.getParcelableExtra(device.activity!!.intent, "PRODUCT", ProductModel::class.java)
        assertEquals("week", product?.productId)
        assertEquals(listOf<String>(), device.notifications())
    }

    /** The reminder is due at 09:00 (the setting's default) on the day before expiry; a ticket that asks for none gets none. */
    @Test
    fun onlyATicketThatAsksForItGetsAReminderAtNineTheDayBeforeItExpires() {
        val data = server.accounts
        val plain = synchronized(data) {
            AccountState.Ticket("plain-1", data.products[1], data.products[1].variants[1], data.now()).also { data.tickets += it }
        }
        try {
            val device = Device()
            device.start()
            signIn(device)
            device.waitUntil(what = "the reminder's work") { reminders().any { it.state == WorkInfo.State.ENQUEUED } }
            val work = reminders().single()
            assertEquals(setOf("ticket_notification", "ticket_notification_tkt-1"), work.tags.filter { it.startsWith("ticket_") }.toSet())
            val expiry = synchronized(data) { data.tickets.first { it.id == "tkt-1" }.expiry }
            val due = expiry.withZoneSameInstant(ZoneId.systemDefault()).minusDays(1).truncatedTo(ChronoUnit.DAYS).plusHours(9)
            // the delay is whole minutes, counted down from when the work was enqueued
            val early = due.toInstant().toEpochMilli() - work.nextScheduleTimeMillis
            assertTrue("due $due, scheduled ${java.time.Instant.ofEpochMilli(work.nextScheduleTimeMillis)}", early in 0..60_000)
        } finally {
            synchronized(data) { data.tickets -= plain }
        }
    }
}
