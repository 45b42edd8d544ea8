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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Intent
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import server.accounts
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
     * provider for: picked at once when the types have loaded, else from the type list, which opens until they do. The
     * registration page of the card the travel tokens API registers opens, at the address the API answered; completed,
     * it redirects back to the app and the card is listed, labelled with the holder's name.
     */
    @Test
    fun addingACardStartsItsRegistration() {
        val device = Device()
        device.start()
        signIn(device)
        device.start("travel.ticketless.app.activities.pelmetor.PelmeTorActivity")
        device.tap("Add a contactless card")
        device.waitUntil(what = "the registration page") { device.otherApps.any { it.action == Intent.ACTION_VIEW } }
        val page = device.otherApps.last { it.action == Intent.ACTION_VIEW }.dataString
        assertEquals("${server.baseUrl}pelmetor/registration/${server.accounts.pendingTokens.keys.single()}", page)
        device.completePage()
        device.waitFor("Robin Rider")
        assertFalse(device.screen().toString(), "Registering your contactless card…" in device.screen())
    }

    @Before
    fun noTravelCardsOnTheServer() { server.accounts.travelTokens.clear(); server.accounts.pendingTokens.clear() }

    /** A travel card of the stand-in rider as the travel tokens API lists it. */
    private fun card(id: String, type: String, title: String, label: String?, order: Int) = buildJsonObject {
        put("id", id); put("type", type); put("title", title); label?.let { put("label", it) }
        putJsonObject("icon") { put("url", JsonNull) }
        put("order", order)
    }

    /** Signed in, the account tab's "Payment cards" opens the travel cards. */
    private fun travelCards(): Device {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Payment cards")
        return device
    }

    /** The account tab leads to the rider's travel cards, each listed with its label; Edit turns them into removable rows. */
    @Test
    fun theAccountTabListsTheCardsWithTheirLabels() {
        // a smartcard with no label yet (no balance to show) and a contactless card labelled by the API
        server.accounts.travelTokens["s1"] = card("s1", "Smartcard", "Smart card", null, 0)
        server.accounts.travelTokens["c1"] = card("c1", "Contactless", "Visa", "Debit 4242", 1)
        val device = travelCards()
        device.waitFor("Debit 4242")
        assertTrue(device.screen().toString(), "Visa" in device.screen() && "Smart card" in device.screen())
        device.tap("Edit")
        device.waitUntil(what = "the remove buttons") { device.screen().count { it == "Remove travel card" } == 2 }
        assertFalse(device.screen().toString(), "Edit" in device.screen())
    }

    /** Edit, a card removed and the toolbar's Save: "Saving…" while the edited list goes to the API, which deletes the card; the list then reads "No travel cards". */
    @Test
    fun aRemovedCardIsSavedAndDeleted() {
        server.accounts.travelTokens["c1"] = card("c1", "Contactless", "Visa", "Debit 4242", 0)
        val device = travelCards()
        device.waitFor("Debit 4242")
        device.tap("Edit")
        device.tap("Remove travel card")
        // the API's answer held back until the screen says it is saving
        synchronized(server.accounts) { device.tap("Save"); device.waitFor("Saving…") }
        device.waitFor("No travel cards")
        assertTrue(server.accounts.travelTokens.toString(), server.accounts.travelTokens.isEmpty())
    }

    /** Edit, a card's name typed over and Save: the card reads its new name, also when the list is opened again. */
    @Test
    fun aRenamedCardKeepsItsNameAfterAReload() {
        server.accounts.travelTokens["c1"] = card("c1", "Contactless", "Contactless", "Robin Rider", 0)
        val device = travelCards()
        device.tap("Edit")
        device.type("Contactless", "My bus card")
        device.tap("Save")
        device.waitFor("Edit")
        device.back()
        device.tap("Payment cards")
        device.waitFor("Robin Rider")
        assertTrue(device.screen().toString(), "My bus card" in device.screen())
    }

    /** The card's page closed with the card not registered (its tab came back): the token screen says so, not "Registering…" for ever, and lists no card. */
    @Test
    fun aCardNotRegisteredShowsTheError() {
        val device = travelCards()
        device.tap("Add a contactless card")
        device.waitUntil(what = "the registration page") { device.otherApps.any { it.action == Intent.ACTION_VIEW } }
        device.back()
        device.waitFor("Your contactless card could not be registered.")
        // the error's button closes the dialog, the progress under it with it
        device.tap("Try again")
        assertFalse(device.screen().toString(), "Registering your contactless card…" in device.screen())
        if ("Contactless" in device.screen()) device.back() // the type list, opened while the types loaded
        device.waitFor("No travel cards")
    }

    /** "Order a smartcard" lists the smartcard products; the order takes a whole name (refused while a part is empty) and an address to its checkout. */
    @Test
    fun orderingASmartcardTakesANameAndAnAddressToItsCheckout() {
        val device = travelCards()
        device.tap("Order a smartcard")
        device.waitFor("£16.50")
        assertTrue(device.screen().toString(), "Adult" in device.screen())
        device.tap("Order a smartcard")
        device.waitFor("Name on the smartcard")
        device.type("Title", "Ms")
        device.type("First name", "Ada")
        device.tap("Next")
        assertTrue(device.screen().toString(), "Name on the smartcard" in device.screen() && "Street address" !in device.screen())
        device.type("Last name", "Lovelace")
        device.tap("Next")
        device.waitFor("Street address")
        device.type("Line 1", "1 Market Street")
        device.type("City or town", "Brightwater")
        device.type("Postcode", "BW1 2AB")
        device.tap("Next")
        device.waitFor("Your new smartcard will be posted to the address below.")
        device.waitUntil(what = "the name and address") { device.screen().any { "Ms Ada Lovelace" in it } && device.screen().any { "1 Market Street" in it } }
    }
}
