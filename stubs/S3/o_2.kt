// WorkManager's WorkSpec under the minified name that the merged code in app/alerts/mapping/MeasurementTask.kt
// imports (kind 2).
package S3

typealias o_2 = androidx.work.impl.model.WorkSpec
