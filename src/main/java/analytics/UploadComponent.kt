package analytics

import com.google.android.gms.measurement.internal.b_2

/** A part of the upload path of the measurement service; [kind] says which. */
class UploadComponent(service: b_2, val kind: Int) : AnalyticsComponent(service)
