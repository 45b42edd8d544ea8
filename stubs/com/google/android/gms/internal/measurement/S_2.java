// A stand-in for the measurement library's package-private bundle receiver (the merged code in
// app/alerts/mapping/MeasurementTask.kt hands it whether measurement is enabled).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface S_2 {
    void a(Bundle bundle);
}
