package co.zenbevo.android.lib.location.manager

/** Accuracy a location session asks for; each maps to a fused-location priority. */
enum class LocationManagerAccuracy {
    HIGH,
    BALANCED,
    LOW,
    PASSIVE,
}
