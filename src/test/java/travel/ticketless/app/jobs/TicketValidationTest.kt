/*
 * These tests check the ticket JSON models through DefaultJson on their own, under a plain
 * Application so no app setup runs. Tag formats are decoded and then matched, a validation request
 * is encoded and decoded back, and an activation window is parsed and then compared with its copy
 * after roundTrip.
 */
package travel.ticketless.app.jobs

import android.app.Application
import co.zenbevo.android.lib.barcode_scanner.hextag.HexTagValidation
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel
import co.zenbevo.android.lib.visual_validation.model.ValidationRequestModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Show and validate a ticket: which scanned tags count, what a visual validation sends, and the activation window read from the API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketValidationTest {
    @Test
    fun aScannedTagCountsOnlyWhenAFormatMatchesAllOfIt() {
        // The raw string is not escaped by Kotlin, so the JSON holds \\d, which JSON decodes to
        // the regex \d.
        val formats = DefaultJson.decodeFromString(HexTagValidation.serializer(),
            """{"formats": [{"pattern": "urn:hextag:[0-9a-f]{8}"}, {"pattern": "urn:tag:\\d+"}]}""")
        assertTrue(formats.isValid("urn:hextag:0a1b2c3d"))
        assertTrue(formats.isValid("urn:tag:42"))
        // Nine hex digits fail, so a pattern must match the whole tag, not just a prefix.
        assertFalse(formats.isValid("urn:hextag:0a1b2c3d9"))
        // Leading text fails too, so this is not a substring search.
        assertFalse(formats.isValid("see urn:tag:42"))
        // With no formats, no tag is valid.
        assertFalse(HexTagValidation(emptyList()).isValid("urn:tag:42"))
    }

    @Test
    fun aVisualValidationSendsTheTagWithAnOffsetTime() {
        val request = ValidationRequestModel("tag-1", ZonedDateTime.of(2026, 12, 16, 8, 0, 0, 0, ZoneOffset.ofHours(1)))
        val sent = DefaultJson.encodeToString(ValidationRequestModel.serializer(), request)
        // The +01:00 offset is written as given and is not converted to UTC.
        assertEquals("""{"tag":"tag-1","timestamp":"2026-12-16T08:00:00+01:00"}""", sent)
        assertEquals(request, DefaultJson.decodeFromString(ValidationRequestModel.serializer(), sent))
    }

    @Test
    fun theActivationWindowIsReadWithOffsetsOrZonesAndKeptAcrossAParcel() {
        val window = DefaultJson.decodeFromString(ActivationInfoModel.serializer(),
            """{"validFrom": "2026-12-16T08:00:00Z", "expiry": "2026-12-16T10:00:00+01:00[Europe/Paris]"}""")
        // The expiry 10:00+01:00 is 09:00Z, an hour after validFrom, and the bracketed zone id is
        // accepted.
        assertEquals(60, java.time.Duration.between(window.validFrom, window.expiry).toMinutes())
        assertEquals(window, roundTrip(window))
    }
}
