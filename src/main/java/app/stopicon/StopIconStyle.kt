package app.stopicon

/** How a stop icon is drawn. */
enum class StopIconStyle {
    STANDARD,
}
