package travel.ticketless.app.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.accounts
import server.barcodeText
import server.visualValidationPayload
import travel.ticketless.app.R
import travel.ticketless.app.device.Device
import java.nio.ByteBuffer
import java.time.Duration
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

/**
 * Show and validate a ticket: each of the stand-in rider's active tickets opens (from its "Show barcode" in the wallet)
 * to the validation page of its type with the code worked out for that ticket and its time left. The week ticket's is
 * the operator's visual validation: the token of the moment, picked from the ticket's payload with the operator's id
 * as key, and the minutes left. The day ticket's is a barcode image: the QR code the ticket carries, the minutes left
 * and how often the barcode may change.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TicketCodeTest : StandInServerTest() {
    /** Opens the [nth] ticket of the wallet's active page, past the location onboarding. */
    private fun showTicket(nth: Int): Device {
        val device = Device()
        device.start()
        signIn(device)
        openActiveTickets(device)
        device.waitFor("Day ticket")
        // the second ticket's button is below the list's end, above Get tickets, until the list scrolls
        if (nth > 1) device.swipe("up")
        device.tap("Show barcode", nth)
        device.waitFor("Continue")
        device.tap("Continue")
        device.allow()
        return device
    }

    private fun Device.text(id: Int): String = activity!!.findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun minutesLeft(ticketId: String): Long {
        val ticket = server.accounts.tickets.first { it.id == ticketId }
        return Duration.between(Instant.now(), ticket.expiry.toInstant()).toMinutes()
    }

    @Test
    fun theWeekTicketShowsTheVisualValidationTokenOfTheMoment() {
        val device = showTicket(1)
        device.waitUntil(what = "the glyph") { device.text(R.id.glyphView).isNotEmpty() }
        val week = server.accounts.tickets.first { it.id == "tkt-1" }
        val payload = Json.parseToJsonElement(String(Base64.getDecoder().decode(visualValidationPayload(week)))).jsonObject
        val tokens = payload["data"]!!.jsonArray.map { it.jsonPrimitive.content }
        val period = payload["frequency"]!!.jsonPrimitive.content.toLong()
        val window = payload["windowLength"]!!.jsonPrimitive.content.toLong() * 86400
        val now = Instant.now().epochSecond
        // the step may have passed between the page's reading and this one
        val expected = listOf(now, now - period).map { token(tokens, it / period, "48", it - week.bought.toEpochSecond() >= window) }
        val screen = device.screen()
        assertTrue("${device.text(R.id.glyphView)} is none of $expected", device.text(R.id.glyphView) in expected)
        assertTrue(screen.toString(), device.text(R.id.glyphView) in screen && device.text(R.id.validationView) in screen)
        assertTrue(screen.toString(), abs(device.text(R.id.validationView).toLong() - minutesLeft("tkt-1")) <= 1)
        assertTrue(screen.toString(), "The ticket's barcode could not be loaded." !in screen)
    }

    /** The token HOTP-style: the HMAC-SHA1 of the time step under the key, truncated, picks one of the window's tokens. */
    private fun token(tokens: List<String>, step: Long, key: String, secondWindow: Boolean): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "RAW")) }
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val at = hash[19].toInt() and 0xf
        val binary = ((hash[at].toInt() and 0x7f) shl 24) or ((hash[at + 1].toInt() and 0xff) shl 16) or
            ((hash[at + 2].toInt() and 0xff) shl 8) or (hash[at + 3].toInt() and 0xff)
        val perWindow = tokens.size / 2
        return tokens[(if (secondWindow) perWindow else 0) + (binary % 100000000) % perWindow]
    }

    @Test
    fun theDayTicketShowsItsBarcode() {
        val device = showTicket(2)
        device.waitUntil(what = "the barcode") { device.activity?.findViewById<ImageView>(R.id.image)?.drawable != null }
        val image = device.activity!!.findViewById<ImageView>(R.id.image).drawable
        val bitmap = Bitmap.createBitmap(image.intrinsicWidth, image.intrinsicHeight, Bitmap.Config.ARGB_8888)
        image.setBounds(0, 0, bitmap.width, bitmap.height)
        image.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals(barcodeText(server.accounts.tickets.first { it.id == "tkt-2" }), read)
        val screen = device.screen()
        val left = screen.firstOrNull { it.endsWith(" min left") }
        assertTrue(screen.toString(), left != null && abs(left.removeSuffix(" min left").toLong() - minutesLeft("tkt-2")) <= 1)
        assertTrue(screen.toString(), "Barcode may update every 60 min" in screen)
    }
}
