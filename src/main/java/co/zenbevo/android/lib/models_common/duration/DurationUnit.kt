package co.zenbevo.android.lib.models_common.duration

/** Unit of a [DurationModel]. */
enum class DurationUnit {
    Seconds,
    Minutes,
    Hours,
    Days,
    Weeks,
    Months,
    Years,
}
