// The alerts API (app.alerts2.AlertsApi) of the stand-in server: the town's alerts in force now (each runs for two
// weeks from the start of the current week; one with routes is a disruption of them, one without a general alert) and
// the two alert types, whose topics notifications would come on.
package server

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.time.ZonedDateTime

fun StubServer.alertsApis() {
    route("GET", "/alerts/alerts") {
        val now = ZonedDateTime.now(Town.zone)
        Town.ok(buildJsonObject {
            putJsonArray("items") {
                for (alert in Town.alerts) addJsonObject {
                    put("alertId", alert.id)
                    put("type", if (alert.routes.isEmpty()) "General" else "Disruption")
                    putJsonArray("routes") {
                        for (route in alert.routes) addJsonObject {
                            put("routeName", route.name); put("routeColor", route.color); put("routeTextColor", route.textColor)
                        }
                    }
                    put("title", alert.title)
                    put("priority", "Medium")
                    put("message", alert.message)
                    put("startDate", Town.time(Town.alertStart(now)))
                    put("endDate", Town.time(Town.alertEnd(now)))
                }
            }
            put("_links", Town.noLinks)
        })
    }

    route("GET", "/alerts/alert-types") {
        Town.ok(buildJsonObject {
            putJsonArray("items") {
                addJsonObject { put("type", "Disruption"); put("topic", "alerts_${Town.AGENCY_ID}_disruption") }
                addJsonObject { put("type", "General"); put("topic", "alerts_${Town.AGENCY_ID}_general") }
            }
            put("_links", Town.noLinks)
        })
    }
}
