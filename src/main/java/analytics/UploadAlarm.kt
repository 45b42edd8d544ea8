package analytics

import com.google.android.gms.measurement.internal.b_2

/** The alarm that wakes the measurement service for an upload. */
class UploadAlarm(service: b_2) : AnalyticsComponent(service)
