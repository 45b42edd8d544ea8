/*
 * Checks three pieces of the planner. Every picked node kind and every journey time survives a
 * parcel round trip, compared by toString. DatePickerValidator accepts whole days from the first
 * day to the last. StringFormatUtils.formatSpanned formats a translated pattern and keeps a styled
 * argument's span at its new place.
 */
package travel.ticketless.app.jobs

import android.app.Application
import android.os.Parcelable
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.util2.StringFormatUtils
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** Plan a journey A->B: the picked origin, destination and time kept across a parcel, and which days the date picker offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyPlanningTest {
    private val here = LocationModel(53.79, -1.54)
    /**
     * A fixed zone makes the dates below the same on any machine.
     */
    private val zone = ZoneId.of("Europe/London")

    @Test
    fun everyPickedNodeAndTimeSurvivesAParcel() {
        val place = PlaceModel("p1", here, "High Street", "Leeds", null, PlaceType.Road, null, "n-p1")
        val route = TransitRouteModel("A", "X6", "r-x6", null, "#ff0000", null, null, "op", null, TransitStopType.Bus, 53.7, -1.5)
        val stop = TransitStopModel(primaryCode = "450010", location = here, type = TransitStopType.Bus, name = "Park Row",
            bearing = 90, active = true, journeyNodeId = "n1")
        // One value of each NodeModel kind shown, and all three JourneyTime kinds.
        val picks = listOf<Parcelable>(
            NodeModel.CurrentLocation(GPSLocationModel(53.79, -1.54, ZonedDateTime.of(2026, 12, 16, 8, 0, 0, 0, zone), 5.0, 40.0, 90.0)),
            NodeModel.CustomLocation(AgencyCustomLocationModel("A", "c1", "Travel shop", location = here, days = listOf("Mon")), "Shop"),
            NodeModel.KeyLocation(FavouriteKeyLocationType.Work, here),
            NodeModel.Place(place, null, "1.2 km"),
            NodeModel.SearchResult(SearchItemModel.Route(route), true, "My bus"),
            NodeModel.TransitStop(stop, "Stop K"),
            JourneyTime.LeaveNow,
            JourneyTime.LeaveAt(LocalDateTime.of(2026, 12, 16, 8, 30)),
            JourneyTime.ArriveBy(LocalDateTime.of(2026, 12, 16, 9, 0)),
        )
        for (pick in picks) {
            // The parcelled copy is judged equal when its toString text matches the original's.
            assertEquals(pick.toString(), roundTrip(pick).toString())
        }
    }

    @Test
    fun theDatePickerOffersWholeDaysFromTheFirstToTheLast() {
        fun day(d: Int) = ZonedDateTime.of(2026, 12, d, 0, 0, 0, 0, zone)
        // Now is 10:30 on the 5th; the last allowed time is 18:00 on the 9th.
        val now = day(5).withHour(10).withMinute(30)
        val validator = DatePickerValidator(now, day(9).withHour(18))
        // Midnight on the 4th is false. Midnight on the 5th is true, although it is before 10:30,
        // because the start is compared by whole day. Midnight on the 9th is true and midnight on
        // the 10th is false, so the last day is included.
        assertEquals(listOf(false, true, true, false), listOf(day(4), day(5), day(9), day(10)).map(validator::isWithinRange))
        val openEnded = DatePickerValidator(now, null)
        // With no last day, a date a year ahead is still within range.
        assertEquals(listOf(false, true), listOf(day(4), day(5).plusYears(1)).map(openEnded::isWithinRange))
    }

    @Test
    fun theTimeLabelKeepsTheStyledTimeInsideTheTranslatedText() {
        val time = SpannableString("08:30").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // %d gives 5, %<d reuses the same argument (5), %s inserts the styled time, %1$d picks
        // argument 1 (5), %n gives a newline and %% gives a percent sign.
        val label = StringFormatUtils.formatSpanned("%d min (%<d): leave at %s, %1\$d%n100%%", 5, time)
        assertEquals("5 min (5): leave at 08:30, 5\n100%", label.toString())
        val span = label.getSpans(0, label.length, StyleSpan::class.java).first()
        // The bold span moves with its text: "5 min (5): leave at " is 20 characters long, so
        // 08:30 spans 20 to 25.
        assertEquals(20 to 25, label.getSpanStart(span) to label.getSpanEnd(span))
    }
}
