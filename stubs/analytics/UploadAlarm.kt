// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import com.google.android.gms.measurement.internal.b_2

/** The alarm that wakes the measurement service for an upload. */
class UploadAlarm(service: b_2) : AnalyticsComponent(service)
