// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import com.google.android.gms.measurement.internal.b_2

/** A part of the upload path of the measurement service; [kind] says which. */
class UploadComponent(service: b_2, val kind: Int) : AnalyticsComponent(service)
