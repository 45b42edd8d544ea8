package analytics

import com.google.android.gms.measurement.internal.b_2

/** Plans when the measurement service uploads its stored events. */
class UploadPlanner(service: b_2) : AnalyticsComponent(service)
