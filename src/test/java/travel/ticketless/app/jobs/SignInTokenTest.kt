/*
 * Checks the token storage mapping, which writes a TokenModel to a key-value map and reads it back
 * only under the same version with its keys present. It also checks the mapping from token state
 * events to the observable that an authenticated call waits on.
 */
package travel.ticketless.app.jobs

import android.app.Application
import app.auth.ErrorState
import app.auth.RefreshingState
import app.auth.StateMapper
import app.auth.TokenState
import app.auth.di.TokenModelMapper
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Sign in: the user's tokens kept in the store and read back, and which token events let an authenticated call go ahead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTokenTest {
    private val token = TokenModel("access", ZonedDateTime.of(2026, 12, 16, 9, 0, 0, 0, ZoneOffset.ofHours(1)),
        "refresh", "Bearer", "client", "secret")

    @Test
    fun theStoredTokenIsReadBackOnlyWhenWholeAndOfItsVersion() {
        val stored = LinkedHashMap(TokenModelMapper.encode(token))
        assertEquals(token, TokenModelMapper.decode(TokenModelMapper.version, stored))
        // A map written under another version decodes to null rather than to a token.
        assertNull(TokenModelMapper.decode(TokenModelMapper.version + 1, stored))
        // Dropping the refresh_token key also decodes to null.
        assertNull(TokenModelMapper.decode(TokenModelMapper.version, LinkedHashMap(stored - "refresh_token")))
        assertEquals(token, roundTrip(token))
    }

    @Test
    fun callsGoAheadWithACurrentOrRefreshingTokenAndWaitOnAnError() {
        // Applies the state mapper to an event and collects what the resulting observable has
        // emitted by the time it is read.
        fun tokensFor(event: Any) = (StateMapper.TO_OBSERVABLE.apply(event) as Observable<*>).test().values()
        assertEquals(listOf(token), tokensFor(TokenState(token)))
        assertEquals(listOf(token), tokensFor(RefreshingState(token)))
        // An error emits no token, so a call waiting on this stream does not go ahead.
        assertEquals(emptyList<Any>(), tokensFor(ErrorState(IOException("offline"))))
        assertEquals(false, StateMapper.TOKEN_VALUE.apply(TokenModel.EMPTY))
        assertEquals(TokenState(token), StateMapper.TO_TOKEN_STATE.apply(token))
        assertFalse(token.copy(refreshToken = "").hasTokens())
    }
}
