/*
 * Decodes an agency list with the app's JSON settings, and checks renamed fields, defaults for
 * unknown or missing values, and the difference between empty and missing child links. It then
 * compares an agency with its roundTrip copy. The other two tests run the full application through
 * Device: they tap through the purchase screen and wait for an outside VIEW intent, a toolbar
 * title, or the operator info screen.
 */
package travel.ticketless.app.jobs

import android.app.Application
import android.content.Intent
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.PresenceNature
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.Town
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.client.TicketlessApplication
import travel.ticketless.app.device.Device

/** Operator info and the operator list: the agencies API's answer, with contacts and nested links, read and kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperatorsTest : StandInServerTest() {
    @Test
    fun anOperatorIsReadWithItsContactsAndLinkTreeAndKeptAcrossAParcel() {
        // The second presence has no nature, the first link's children differ (one empty array and
        // one absent key), and the JSON carries keys such as _links that the checks below don't
        // look at.
        val agencies = Json(builderAction = NetworkConverterJsonConfig).decodeFromString(ListSerializer(AgencyModel.serializer()), """[
          {"agencyId": "A", "name": "First Leeds", "marketingDescription": "Buses", "branding": {"primaryColor": "#ff0000", "primaryColorCompliment": "#fff"},
           "presences": [{"kind": "Telephone", "nature": "LostProperty", "value": "0113"}, {"kind": "Email", "value": "help@example.org"}],
           "customLinks": [{"id": "l1", "label": "Fares", "type": "WebPage", "value": "https://example.org/fares",
                            "children": [{"id": "l2", "label": "Day tickets", "children": []}, {"id": "l3", "label": "Weekly"}]}],
           "customLocations": [{"agencyId": "A", "customLocationId": "c1", "name": "Travel shop", "location": {"latitude": 53.8, "longitude": -1.5},
                                "startTime": "2026-12-16T09:00:00Z"}],
           "_links": [{"rel": "self", "href": "https://example.org/agencies/A"}]}]""")
        val agency = agencies.single()
        // The JSON key marketingDescription ends up in marketDescription.
        assertEquals("Buses", agency.marketDescription)
        // A missing nature reads as Unsupported; a known one keeps its value.
        assertEquals(listOf(PresenceNature.LostProperty, PresenceNature.Unsupported), agency.presences.map { it.nature })
        val fares = agency.customLinks.single()
        // The link's "WebPage" type decodes as a PresenceKind value.
        assertEquals(PresenceKind.WebPage, fares.type)
        // An empty children array stays an empty list, while the next link's missing key stays
        // null.
        assertEquals(emptyList<Any>(), fares.children!![0].children)
        assertNull(fares.children!![1].children)
        // The whole agency, including nested links and locations, must equal its roundTrip copy.
        assertEquals(agency, roundTrip(agency))
    }

    /** The invite card under all the operators: its button opens the operator invite page in the browser. */
    @Test
    @Config(application = TicketlessApplication::class)
    fun theInviteButtonOpensTheOperatorInvitePage() {
        val device = Device()
        // The app starts on the purchase screen, named by its class name.
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        device.tap("Invite operator")
        // It waits until some recorded outgoing intent is a VIEW, then takes the last such intent,
        // since other intents may be recorded too.
        device.waitUntil(what = "the invite page") { device.otherApps.any { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://transit.example/operators/invite", device.otherApps.last { it.action == Intent.ACTION_VIEW }.dataString)
    }

    /** An operator chosen in the list titles its tickets, and the menu's Operator info opens that operator's page. */
    @Test
    @Config(application = TicketlessApplication::class)
    fun theChosenOperatorTitlesItsTicketsAndOperatorInfoOpensItsPage() {
        val device = operatorTickets()
        // The title is read from the toolbar in the PurchaseActivity binding. The safe calls keep
        // waiting while a different activity is on top.
        device.waitUntil(what = "the operator's name as the title") {
            (device.activity as? PurchaseActivity)?.binding?.toolbar?.title?.toString() == "Millbrook Town Buses"
        }
        device.tap("More options")
        device.tap("Operator info")
        device.waitUntil(what = "the operator's page") {
            // The info screen must be opened for this operator, matched through the AGENCY_ID
            // extra.
            device.activity is AgencyInfoActivity && device.activity!!.intent.getStringExtra("AGENCY_ID") == Town.AGENCY_ID
        }
        // "Call" shows once the page has loaded the operator's contact actions.
        device.waitFor("Call")
    }
}
