package co.zenbevo.android.lib.models_common.icons

/** How densely stops are drawn, which picks the icon style. */
enum class StopDensity {
    Low,
    Medium,
    High,
    Unknown,
}
