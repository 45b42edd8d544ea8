/*
 * Calls the app's own AccountApiClient and RouteRepositoryImpl, both taken from Koin, against the
 * stub server without any screen. A wrong password must come back as a
 * NetworkErrorException.Response carrying the server's error code, and the right one returns the
 * user. Once preference sync has been awaited, the repository's ticket list must hold the
 * account's week ticket. Signing up returns the new user, and a second sign-up with the same form
 * is refused.
 */
package travel.ticketless.app.jobs

import app.di.definitions.RouteRepositoryImpl
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** Sign in and see one's tickets: the app's own account client and ticket repository against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest : StandInServerTest() {
    /**
     * Looked up from Koin's global context on every access.
     */
    private val accounts get() = GlobalContext.get().get<AccountApiClient>()

    @Test
    fun signInAndSeeTheAccountsTickets() {
        // blockingGet wraps the checked (IOException) error answer in a RuntimeException
        val refused = runCatching { accounts.signIn("rider@example.com", "wrong").blockingGet() }.exceptionOrNull()?.cause
        // If sign-in did not fail, refused is null and the cast throws, which fails the test as
        // well.
        assertEquals("InvalidGrant", (refused as NetworkErrorException.Response).response?.code)
        val user = accounts.signIn("rider@example.com", "Ticket2Ride!").blockingGet()
        assertEquals("acc-1", user.id)
        assertEquals("rider@example.com", user.email)
        // Waits through the base class's helper before the tickets are loaded.
        awaitPreferencesSync()

        val tickets = GlobalContext.get().get<RouteRepositoryImpl>().loadTickets().blockingGet() as TicketListModel
        val ticket = tickets.tickets.single { it.ticketId == "tkt-1" }
        assertEquals("Week ticket", ticket.title)
        // toDays truncates, so any span from 7 days up to just under 8 passes.
        assertEquals(7, java.time.Duration.between(ticket.startTime, ticket.expiry).toDays())
        assertTrue(ticket.expiry!!.isAfter(ZonedDateTime.now()))
        // toPlainString keeps the scale, so the price must arrive with two decimals: a value of
        // 18.0 would read 18.0 and fail.
        assertEquals("18.00", ticket.productVariantPrice!!.value.toPlainString())
    }

    @Test
    fun signUpThenSignedIn() {
        val form = travel.ticketless.app.activities.susi.common.SusiContract.CreateAccount.Form("new@example.com", "Nova", "Rider", "Fresh2Ride!x", null)
        val user = accounts.createAccount(form).blockingGet()
        assertEquals("new@example.com", user.email)
        assertEquals("Nova", user.firstName)
        // The same form again, refused this time because its address was just registered.
        val again = runCatching { accounts.createAccount(form).blockingGet() }.exceptionOrNull()?.cause
        assertEquals("EmailAlreadyInUse", (again as NetworkErrorException.Response).response?.code)
    }
}
