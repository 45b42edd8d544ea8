package travel.ticketless.app.jobs

import app.result.BasketResult
import app.ticketing.nav.TravelTokenMapper
import app.ticketing.nav.ViewState
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenIconModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/** Travel tokens: the user's smart cards and contactless cards, as the token screen lists them from the API's list. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TravelTokensTest : StandInServerTest() {
    @Test
    fun theTokenListShowsEachSmartcardAndContactlessCard() {
        val icon = TravelTokenIconModel("https://icons.example/card.png")
        val tokens = TravelTokenListModel(listOf(
            TravelTokenModel("s1", TravelTokenType.Smartcard, "Smart card", label = "Work", icon = icon),
            TravelTokenModel("c1", TravelTokenType.Contactless, "Visa", label = "Debit", icon = icon),
        ))

        val state = TravelTokenMapper.INSTANCE.apply(BasketResult.AlertsLoading(tokens)) as ViewState

        assertFalse(state.busy)
        assertEquals(
            listOf(
                TravelToken.Smartcard("s1", "Smart card", "Work", "", "https://icons.example/card.png", null),
                TravelToken.Contactless("c1", "Visa", "Contactless", "Debit", "https://icons.example/card.png"),
            ),
            state.items,
        )
    }

    /**
     * With no travel card yet, "Add a contactless card" starts the registration of the one token type the app has a
     * provider for: picked at once when the types have loaded, else from the type list, which opens until they do.
     */
    @Test
    fun addingACardStartsItsRegistration() {
        val device = Device()
        device.start()
        signIn(device)
        device.start("travel.ticketless.app.activities.pelmetor.PelmeTorActivity")
        device.tap("Add a contactless card")
        device.waitFor("Registering your contactless card…")
    }
}
