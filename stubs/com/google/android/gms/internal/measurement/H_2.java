// A stand-in for the measurement library's package-private Install Referrer service interface that the merged code
// in app/alerts/mapping/MeasurementTask.kt calls.
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface H_2 extends IInterface {
}
