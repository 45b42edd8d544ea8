// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import com.google.android.gms.measurement.internal.b_2

/** A reference to the measurement [service], handed to work that runs on it later. */
class ServiceRef(val service: b_2)
