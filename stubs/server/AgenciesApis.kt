// The agencies API (app.agencies2.AlertApi) of the stand-in server: the town's one operator, from Town.kt.
package server

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun StubServer.agenciesApis() {
    route("GET", "/agencies/agencies") {
        Town.ok(buildJsonObject {
            putJsonArray("items") {
                addJsonObject {
                    put("agencyId", Town.AGENCY_ID)
                    put("name", Town.AGENCY_NAME)
                    putJsonObject("branding") { put("primaryColor", Town.AGENCY_COLOR); put("primaryColorCompliment", "#ffffff") }
                    putJsonArray("presences") {
                        addJsonObject { put("kind", "Telephone"); put("nature", "CustomerServices"); put("value", "+441130000000") }
                        addJsonObject { put("kind", "WebPage"); put("nature", "GeneralEnquiries"); put("value", Town.AGENCY_WEBSITE) }
                    }
                    put("operatingAreaName", "Millbrook")
                    put("centreLocation", Town.location(Town.stops.map { it.lat }.average(), Town.stops.map { it.lng }.average()))
                    // The operator's own pages (AgencyCustomLinkModel): a page of fares links, a web page and a
                    // number among them.
                    putJsonArray("customLinks") {
                        addJsonObject {
                            put("id", "fares"); put("label", "Fares and tickets")
                            putJsonArray("children") {
                                addJsonObject {
                                    put("id", "fares-apply"); put("label", "Apply online"); put("type", "WebPage")
                                    put("value", "${Town.AGENCY_WEBSITE}fares/apply")
                                }
                                addJsonObject { put("id", "fares-call"); put("label", "Fares enquiries"); put("type", "Telephone"); put("value", "+441130000001") }
                            }
                        }
                    }
                    // The operator's travel shop, which the travel map marks (AgencyCustomLocationModel).
                    putJsonArray("customLocations") {
                        addJsonObject {
                            put("agencyId", Town.AGENCY_ID); put("customLocationId", "mtb-travel-shop"); put("name", "Millbrook Travel Shop")
                            put("description", "Tickets and lost property"); put("location", Town.location(53.8005, -1.5495))
                        }
                    }
                    put("_links", Town.noLinks)
                }
            }
            put("_links", Town.noLinks)
        })
    }
}
