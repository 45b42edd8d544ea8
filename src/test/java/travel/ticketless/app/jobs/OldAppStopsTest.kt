/*
 * Parses a JSON array of two stop objects with FatTransitStopsParser and checks names, codes, the
 * stop indicator and the route names. Null input gives null. The second test parses the same array
 * as PlacePoints, and checks that the copy from roundTrip is still a TransitStop with its route
 * names.
 */
package travel.ticketless.app.jobs

import android.app.Application
import com.lanraren.buschecker.datamodel.v2.PlacePoint
import com.lanraren.buschecker.datamodel.v2.TransitStop
import com.lanraren.buschecker.providers.fat.FatTransitStopsParser
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older app's stops: the FAT API's stop list is read as stops, and a stop keeps its kind across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldAppStopsTest {
    /**
     * Park Row has three route hints, the middle one empty. Boar Lane has no indicator and no
     * routeHints key.
     */
    private val answer = JSONArray(
        """[{"subClassType":"TransitStop","name":"Park Row","lat":53.797,"lng":-1.548,"primaryCode":"450010",
             "stopIndicator":"P3","routeHints":[{"routeInfo":{"lineName":"12"}},{},{"routeInfo":{"lineName":"N5"}}]},
            {"subClassType":"TransitStop","name":"Boar Lane","lat":53.795,"lng":-1.545,"primaryCode":"450011"}]"""
    )

    @Test
    fun theStopsAnswerGivesStopsWithTheirRouteNames() {
        val stops = FatTransitStopsParser.parseToTransitStops(answer)

        assertEquals(listOf("Park Row", "Boar Lane"), stops.map { it.name })
        assertEquals("450010", stops[0].primaryCode)
        assertEquals("P3", stops[0].stopIndicator)
        assertEquals(listOf("12", "N5"), stops[0].routeNames) // a hint with no route is skipped
        // The names are joined with single spaces: ["12", "N5"] gives "12 N5".
        assertEquals("12 N5", stops[0].routeNamesString)
        // A missing routeHints key gives an empty list, not null.
        assertEquals(emptyList<String>(), stops[1].routeNames)
        assertNull(FatTransitStopsParser.parseToTransitStops(null))
    }

    @Test
    fun aStopStaysAStopAcrossAParcel() {
        // The value is typed as PlacePoint, so the checks below test the copy's runtime class, not
        // a declared type.
        val stop: PlacePoint = FatTransitStopsParser.parseToPlacePoints(answer)[0]

        val copy = roundTrip(stop)

        assertTrue(copy is TransitStop)
        assertEquals("Park Row", copy.name)
        assertEquals(listOf("12", "N5"), (copy as TransitStop).routeNames)
    }
}
