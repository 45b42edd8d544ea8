package vibration

/**
 * The vibrations that answer a scan: [timings] alternate off and on times in milliseconds, starting
 * with an off time.
 */
enum class VibrationPattern(val timings: LongArray) {
    /** One short pulse. */
    VALID(longArrayOf(0, 150)),

    /** Three short pulses. */
    INVALID(longArrayOf(0, 100, 100, 100, 100, 100)),
}
