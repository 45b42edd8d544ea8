package co.zenbevo.android.lib.transit_api.model

/** Severity of a disruption, lowest first. */
enum class DisruptionSeverity {
    Low,
    Medium,
    High,
}
