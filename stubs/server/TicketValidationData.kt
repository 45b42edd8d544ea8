// The API stand-in's ticket validation payloads: what each of the account's tickets carries for its validation type
// (TicketModel.validationPayload), computed from the ticket itself. The operator's visual validation: Base64 JSON of
// the ticket's start, a window of days, the seconds each token is shown and the tokens of two windows, from which the
// app's algorithm picks the one of the moment with the operator's id as its key. A barcode image: a QR code of the
// ticket's id, product and validity as a Base64 PNG.
package server

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Base64
import javax.imageio.ImageIO

/** The validation the tickets of this product carry: the day ticket's is a barcode image, the others' the operator's visual validation. */
val AccountState.ProductData.validationType: String get() = if (id == "day") "BarcodeImage" else "AgencyVisualValidation"

/** The payload [ticket]'s validation type needs (none for a type the stand-in doesn't serve). */
fun validationPayload(ticket: AccountState.Ticket): String? = when (ticket.product.validationType) {
    "AgencyVisualValidation" -> visualValidationPayload(ticket)
    "BarcodeImage" -> barcodeImagePayload(ticket)
    else -> null
}

/** The words the visual validation tokens are made of (a word and a number, easy to read out). */
private val tokenWords = listOf("HERON", "MAPLE", "COMET", "OTTER", "CEDAR", "PLUM", "FALCON", "IVY", "RIVER", "LARK", "EMBER", "FERN")

/** Seconds each token is shown for. */
private const val VISUAL_TOKEN_SECONDS = 60

/** Tokens in each of the payload's two windows. */
private const val VISUAL_TOKENS_PER_WINDOW = 8

/**
 * The ticket's visual validation: two windows of half the ticket's days each (rounded up), so its whole validity is
 * covered, each with its own tokens, every one drawn from the ticket's id, its window and its place.
 */
fun visualValidationPayload(ticket: AccountState.Ticket): String {
    val tokens = (0 until 2 * VISUAL_TOKENS_PER_WINDOW).map { index ->
        val hash = MessageDigest.getInstance("SHA-256").digest("${ticket.id}/$index".toByteArray())
        "${tokenWords[Math.floorMod(hash[0].toInt(), tokenWords.size)]} ${10 + Math.floorMod(hash[1].toInt(), 90)}"
    }
    val json = buildJsonObject {
        put("startDate", time(ticket.bought))
        put("windowLength", ((ticket.variant.days + 1) / 2).toInt())
        put("frequency", VISUAL_TOKEN_SECONDS)
        put("data", buildJsonArray { tokens.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } })
    }
    return Base64.getEncoder().encodeToString(json.toString().toByteArray())
}

/** What the ticket's barcode reads: its id, product, variant and validity. */
fun barcodeText(ticket: AccountState.Ticket) =
    "${ticket.id};${ticket.product.id};${ticket.variant.id};${time(ticket.bought)};${time(ticket.expiry)}"

/** The ticket's barcode: a QR code of [barcodeText], four pixels a module, as a PNG. */
fun barcodeImagePayload(ticket: AccountState.Ticket): String {
    val matrix = QRCodeWriter().encode(barcodeText(ticket), BarcodeFormat.QR_CODE, 0, 0)
    val scale = 4
    val image = BufferedImage(matrix.width * scale, matrix.height * scale, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until image.width) for (y in 0 until image.height) {
        image.setRGB(x, y, if (matrix.get(x / scale, y / scale)) 0x000000 else 0xFFFFFF)
    }
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return Base64.getEncoder().encodeToString(png)
}
