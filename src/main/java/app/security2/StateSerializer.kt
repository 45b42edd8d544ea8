/*
 * Converts clock drift models and tamper states to and from string maps, with the branch picked by
 * the type code given at construction. CLOCK_DRIFT handles ClockDriftModel as ISO offset
 * date-times and numbers written as text. Every other code handles TamperStateModel as a numeric
 * state plus a UUID. decode accepts only the version that version reports for the same type, and
 * it returns null for a wrong version or a missing field.
 */
package app.security2

import app.common.TamperState
import co.zenbevo.android.lib.security.model.TamperStateModel
import mapping.Deserializer
import mapping.MapEncoder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class StateSerializer(
  private val type: Int
) : Deserializer, MapEncoder {

  /**
   * Any code other than CLOCK_DRIFT, TAMPER_STATE included, reports version 0; decode compares the
   * stored version with these same numbers.
   */
  override val version: Int
    get() = when (type) {
      CLOCK_DRIFT -> 2
      else -> 0
    }

  override fun encode(item: Any): Map<String, Any?> {
    return when (type) {
      CLOCK_DRIFT -> {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // The cast throws ClassCastException when the item does not match the serializer's type.
        val state = item as ClockDriftModel
        // Every value is written as a string, and decode parses each one back with the same
        // formatter or toLongOrNull.
        mapOf(
          "deviceTime" to state.deviceTime.format(formatter),
          "reference" to state.referenceTime.format(formatter),
          "windback" to state.windback.toString(),
          "windforward" to state.windforward.toString()
        )
      }

      else -> {
        val state = item as TamperStateModel
        // These numbers must match the decode table below, or stored states read back as a
        // different state. This when has no else, so adding a TamperState value breaks the build
        // until it gets a code here.
        val tamperState = when (state.state) {
          TamperState.Unknown -> 0
          TamperState.OfflineBlock -> 1
          TamperState.OfflineWarning -> 2
          TamperState.None -> 3
          TamperState.ClockBlock -> 4
        }
        mapOf(
          "state" to tamperState.toString(),
          "identifier" to state.id.toString()
        )
      }
    }
  }

  override fun decode(version: Int, value: Map<String, Any?>): Any? {
    return when (type) {
      CLOCK_DRIFT -> {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // A mismatched version yields null instead of an exception, so older data just fails to
        // load.
        if (version != 2) {
          null
        } else {
          // The cast needs a LinkedHashMap; any other Map implementation throws here.
          val map = value as LinkedHashMap<*, *>
          // A missing key returns null from decode, while text that is present but malformed
          // throws DateTimeParseException.
          val deviceTime = ZonedDateTime.parse(map["deviceTime"]?.toString() ?: return null, formatter)
          val reference = ZonedDateTime.parse(map["reference"]?.toString() ?: return null, formatter)
          // toLongOrNull turns bad numeric text into null, so a bad window value gives a null
          // result and never throws.
          val windback = map["windback"]?.toString()?.toLongOrNull() ?: return null
          val windforward = map["windforward"]?.toString()?.toLongOrNull() ?: return null
          ClockDriftModel(deviceTime, reference, windback, windforward)
        }
      }

      else -> {
        if (version != 0) {
          null
        } else {
          val map = value as LinkedHashMap<*, *>
          // toInt throws NumberFormatException on non-numeric text, while an integer outside 0..4
          // returns null.
          val state = when (val value = map["state"]?.toString()?.toInt() ?: return null) {
            0 -> TamperState.Unknown
            1 -> TamperState.OfflineBlock
            2 -> TamperState.OfflineWarning
            3 -> TamperState.None
            4 -> TamperState.ClockBlock
            else -> return null
          }
          // A missing identifier gives null, while a malformed one makes UUID.fromString throw
          // IllegalArgumentException.
          val id = map["identifier"]?.toString()?.let(UUID::fromString) ?: return null
          TamperStateModel(state, id)
        }
      }
    }
  }

  companion object {
    /**
     * Only CLOCK_DRIFT is tested anywhere, so TAMPER_STATE works just by being a different value.
     */
    const val CLOCK_DRIFT = 0
    const val TAMPER_STATE = 1

    @JvmField
    val clockDriftSerializer = StateSerializer(CLOCK_DRIFT)

    @JvmField
    val tamperStateSerializer = StateSerializer(TAMPER_STATE)
  }
}
