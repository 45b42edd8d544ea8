// WorkManager's WorkSpec id under the minified name that the merged code in MeasurementTask reads (kind 2).
package app.alerts.mapping

import androidx.work.impl.model.WorkSpec

internal val WorkSpec.a: String
    get() = id
