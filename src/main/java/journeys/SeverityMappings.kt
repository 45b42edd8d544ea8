package journeys

import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity

/**
 * The switch table of a `when` over [DisruptionSeverity]: the branch number for each severity's
 * ordinal (Low 1, Medium 2, High 3).
 */
object SeverityMappings {
    @JvmField
    val `$SwitchMap$co$zenbevo$android$lib$transit_api$model$DisruptionSeverity`: IntArray =
        IntArray(DisruptionSeverity.values().size).also {
            it[DisruptionSeverity.Low.ordinal] = 1
            it[DisruptionSeverity.Medium.ordinal] = 2
            it[DisruptionSeverity.High.ordinal] = 3
        }
}
