/*
 * Checks how the gift and account error mappers turn network errors into message resources, and
 * that a response error keeps its fields across a parcel. The answer helper builds a 409 response
 * error whose parsed body carries the given code, or no parsed body when the code is null. The
 * offline value is a connection error wrapping an IOException.
 */
package travel.ticketless.app.jobs

import android.app.Application
import app.account.errors.AccountErrorMapper
import app.gift.ui.GiftTicketErrorMapper
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.NetworkErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import travel.ticketless.app.R
import java.io.IOException

/** What the API's error answers become: the message a screen shows (gift a ticket, sign up), and the error kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorsTest {
    /**
     * The raw body is always "{}"; only the parsed response's code varies.
     */
    private fun answer(code: String?) = NetworkErrorException.Response(409, code?.let { NetworkErrorResponse(code = it, message = "m") }, "{}")
    private val offline = NetworkErrorException.Connection(IOException("offline"))

    @Test
    fun giftingAnExpiredTicketSaysSoAndUnknownErrorsSayNothing() {
        val mapper = GiftTicketErrorMapper()
        assertEquals(2132017598, mapper.mapError(answer("TicketExpired"))!!.bodyId)
        assertEquals(2132017596, mapper.mapError(answer("AccountMismatch"))!!.bodyId)
        // Unknown codes, connection errors and null all map to null, so the gift mapper names only
        // the two codes above.
        assertNull(mapper.mapError(answer("SomethingElse")))
        assertNull(mapper.mapError(offline))
        assertNull(mapper.mapError(null))
    }

    @Test
    fun signUpErrorsNameTheCauseOrFallBackToTheGeneralMessage() {
        val mapper = AccountErrorMapper()
        assertEquals(R.string.error_account_forbidden, mapper.mapError(answer("AccountForbidden"))!!.bodyId)
        assertEquals(R.string.error_email_already_in_use, mapper.mapError(answer("EmailAlreadyInUse"))!!.bodyId)
        // Unlike the gift mapper, this one maps a connection error to the general create-account
        // message instead of null.
        assertEquals(R.string.error_create_account, mapper.mapError(offline)!!.bodyId)
        assertNull(mapper.mapError(null))
    }

    @Test
    fun anErrorAnswerSurvivesAParcel() {
        // The second case has neither a parsed response nor a body, so the round trip must keep
        // nulls as well as values.
        for (error in listOf(answer("TicketExpired"), NetworkErrorException.Response(500, null, null))) {
            val copy = roundTrip(error)
            assertEquals(error.statusCode, copy.statusCode)
            assertEquals(error.response, copy.response)
            assertEquals(error.body, copy.body)
            assertEquals(error.message, copy.message)
        }
    }
}
