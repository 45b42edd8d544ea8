/*
 * Checks how alert JSON decodes into the alert list and push payload models, and how routes sort
 * by their alerts' priorities. The shared alert string is used both as a list item and as a push's
 * alert. Because of that, the list's first decoded item must equal the payload's alert. The second
 * test builds routes from alerts that differ only in priority and sorts them with the priority
 * comparator.
 */
package travel.ticketless.app.jobs

import android.app.Application
import app.galrovel.RouteAlertPriorityComparator
import app.galrovel.RouteWithAlerts
import co.zenbevo.android.lib.alerts.models.AlertListModel
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertNotificationPayload
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

/** Alerts and disruptions: the alerts API's list and an alert push read with their defaults, and routes ordered by their most urgent alert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertsTest {
    /**
     * Built with NetworkConverterJsonConfig as its builder action, so decoding uses that
     * configuration rather than the Json defaults.
     */
    private val json = Json(builderAction = NetworkConverterJsonConfig)
    /**
     * A fully populated alert with one route and a display colour, spliced into both the list JSON
     * and the push JSON below.
     */
    private val alert = """{"alertId": "a1", "type": "Disruption", "title": "Diversion", "priority": "High", "message": "Via Boar Lane",
        "startDate": "2026-12-16T06:00:00Z", "routes": [{"routeName": "X6", "routeColor": "#ff0000"}], "display": {"color": "#ffcc00"}}"""

    @Test
    fun theAlertListAndAPushAreReadWithTheirDefaultsAndKeptAcrossAParcel() {
        // The second item leaves out type, priority, endDate, deleted, routes and display, so the
        // assertions read the model's defaults for them.
        val list = json.decodeFromString(AlertListModel.serializer(), """{"items": [$alert,
            {"alertId": "a2", "title": "Lift out of order", "message": "Platform 2", "startDate": "2026-12-15T00:00:00Z"}], "_links": []}""")
        val (diversion, lift) = list.items
        assertEquals("#ffcc00", diversion.display!!.colorHexCode)
        assertEquals(listOf("X6"), diversion.routes.map { it.routeName })
        // For the sparse item, a missing type reads as AlertType.Unknown, priority and endDate
        // read as null, and deleted reads as false.
        assertEquals(listOf(AlertType.Unknown, null, null, false), listOf(lift.type, lift.priority, lift.endDate, lift.deleted))
        // The decoded list must equal its copy after roundTrip, so the model's equality has to
        // cover every field that survives the parcel.
        assertEquals(list, roundTrip(list))
        val push = json.decodeFromString(AlertNotificationPayload.serializer(), """{"alert": $alert}""")
        // This is the same alert JSON as the list's first item, so a payload wrapping the decoded
        // diversion must equal the decoded push.
        assertEquals(AlertNotificationPayload(diversion), push)
    }

    @Test
    fun routesAreOrderedByTheirMostUrgentAlert() {
        // alertId is the priority's text ("null" when there is none), and only the priority varies
        // between alerts.
        fun alert(priority: AlertPriority?) = AlertModel(alertId = "$priority", title = "t", message = "m", priority = priority,
            startDate = ZonedDateTime.parse("2026-12-16T06:00:00Z"))
        fun route(name: String, vararg priorities: AlertPriority?) = RouteWithAlerts(
            TransitRouteModel("A", name, name, operatorId = "op", routeType = TransitStopType.Bus, centerPointLat = 0.0, centerPointLng = 0.0),
            ArrayList(priorities.map(::alert)))
        // Expected order traced: major holds a High, medium's top is Medium, minor's top is Low
        // (its null alert does not raise it), quiet has no alerts, and the null route sorts last.
        val routes = listOf(route("quiet"), route("minor", AlertPriority.Low, null), route("major", AlertPriority.Low, AlertPriority.High),
            null, route("medium", AlertPriority.Medium))
        // The null route maps to null through the safe calls, which is why the expected list ends
        // in null.
        assertEquals(listOf("major", "medium", "minor", "quiet", null),
            routes.sortedWith(RouteAlertPriorityComparator.PRIORITY_ORDER).map { it?.route?.lineName })
    }
}
