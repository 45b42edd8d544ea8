package analytics

import com.google.android.gms.measurement.internal.b_2

/** A reference to the measurement [service], handed to work that runs on it later. */
class ServiceRef(val service: b_2)
