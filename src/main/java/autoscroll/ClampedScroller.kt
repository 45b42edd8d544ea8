package autoscroll

/**
 * The ramp of an auto-scroll: the speed factor rises over [rampUpDuration] from [startTime] and,
 * once [stopTime] is set, falls over [rampDownDuration] from [stopValue].
 */
class ClampedScroller(
    val rampUpDuration: Int,
    val rampDownDuration: Int,
) {
    var startTime: Long = Long.MIN_VALUE
    var stopTime: Long = -1
    var deltaTime: Long = 0
    var stopValue: Float = 0f
    /** Pixels per millisecond at full speed; its sign is the direction. */
    var targetVelocity: Float = 0f

    fun valueAt(currentTime: Long): Float {
        if (currentTime < startTime) return 0f
        if (stopTime < 0 || currentTime < stopTime) {
            val elapsed = currentTime - startTime
            return 0.5f * (elapsed / rampUpDuration.toFloat()).coerceIn(0f, 1f)
        }
        val elapsedSinceEnd = currentTime - stopTime
        return (1 - stopValue) + stopValue * (elapsedSinceEnd / rampDownDuration.toFloat()).coerceIn(0f, 1f)
    }
}
