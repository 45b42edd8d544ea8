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
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/** Travel tokens: the user's smart cards and contactless cards, as the token screen lists them from the API's list. */
class TravelTokensTest {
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
}
