/*
 * Works out which visual token a ticket should show right now and when that choice next changes.
 * The ticket's payload is Base64-decoded and parsed as JSON, and the clock's time then picks the
 * frequency, the window and the time step. An HMAC-SHA1 of that step, keyed with the lowercased
 * secret, is truncated to an index into the active window's tokens.
 */
package co.zenbevo.android.lib.visual_validation.zenbevo.impl

import android.util.Base64
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.visual_validation.model.VisualValidationError
import co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoVisualValidationAlgorithmProvider.VisualValidationPayload
import kotlinx.serialization.json.Json
import app.util2.zonedDateTimeNow as now
import validation.ValidationResult
import java.io.UnsupportedEncodingException
import java.lang.reflect.UndeclaredThrowableException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class AlgorithmProviderFunction (
    private val clock: Clock
) {
    /**
     * A missing key or payload throws NullPointerException. Bad JSON also surfaces as
     * InvalidBase64String, because the kotlinx SerializationException it throws is an
     * IllegalArgumentException.
     */
    operator fun invoke(ticket: TicketModel, hmacKey: String?): ValidationResult {
        if (hmacKey == null) {
            throw NullPointerException("secret must not be null")
        }

        val payload = ticket.validationPayload?.let {
            try {
                val decoded = Base64.decode(it, Base64.DEFAULT)
                val json = try {
                    String(decoded, Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    throw VisualValidationError.InvalidGlyphString(e.message)
                }
                Json.decodeFromString(VisualValidationPayload.serializer(), json)
            } catch (e: IllegalArgumentException) {
                throw VisualValidationError.InvalidBase64String(e.message)
            }
        } ?: throw NullPointerException("ticket payload must not be null")

        val time = clock.now()

        var frequency = payload.frequency
        val nextFrequencyEffectiveFrom = payload.nextFrequencyEffectiveFrom
        // The switch happens at the effective instant itself, not after it; if nextFrequency is
        // null, the old frequency stays.
        if (nextFrequencyEffectiveFrom != null && time >= nextFrequencyEffectiveFrom) {
            payload.nextFrequency?.let { frequency = it }
        }

        // For example, with windowLength 3, the token is valid for elapsed values from 0 up to but
        // not including 518400 seconds, and the second window starts at 259200.
        val elapsed = time.toEpochSecond() - payload.startDate.toEpochSecond()
        if (elapsed < 0L) {
            throw VisualValidationError.InvalidDate("Token not yet valid")
        }
        val windowLength = payload.windowLength
        // A token covers two windows of windowLength days each
        if (elapsed >= 2 * 86400 * windowLength) {
            throw VisualValidationError.InvalidDate("Token has expired")
        }

        val tokens = payload.data
        // Integer division drops an odd last token, so 5 tokens give 2 per window. Fewer than 2
        // tokens gives 0, and the modulo below then throws ArithmeticException.
        val tokensPerWindow = tokens.size / 2
        // The second half of the list belongs to the second window
        var startIndex = 0
        if (elapsed >= windowLength * 86400) {
            startIndex = tokensPerWindow
        }

        val offset = payload.offset
        val frequencyLong = frequency.toLong()
        // For example, with frequency 30, offset 0 and time 95, step is 3, so nextTokenChange is
        // 120.
        val step = (time.toEpochSecond() + offset) / frequencyLong
        val nextTokenChange = Instant.ofEpochSecond((1L + step) * frequencyLong - offset).atZone(ZoneOffset.UTC)

        val key = hmacKey.lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8)
        // The step is written as 8 big-endian bytes, which becomes the HMAC message.
        val counter = ByteBuffer.allocate(8).putLong(step).array()
        val hash = try {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(key, "RAW"))
            mac.doFinal(counter)
        } catch (e: GeneralSecurityException) {
            throw UndeclaredThrowableException(e)
        }

        // HOTP-style dynamic truncation of the HMAC
        val hashOffset = hash[19].toInt() and 0xf
        val binary = ((hash[hashOffset].toInt() and 0x7f) shl 24) or
                ((hash[hashOffset + 1].toInt() and 0xff) shl 16) or
                ((hash[hashOffset + 2].toInt() and 0xff) shl 8) or
                (hash[hashOffset + 3].toInt() and 0xff)
        // Masking the top bit keeps binary non-negative, so the result is an index from 0 to
        // tokensPerWindow minus 1.
        val code = ((binary % 100000000).toLong() and 0xffffffffL) % tokensPerWindow

        // Adding startIndex moves the index into the second half of the list during the second
        // window.
        return ValidationResult(tokens[startIndex + code.toInt()], nextTokenChange)
    }
}
