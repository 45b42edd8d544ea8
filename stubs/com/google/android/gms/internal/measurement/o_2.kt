// A stand-in for the measurement library's package-private callable rule of its rule scripts.
package com.google.android.gms.internal.measurement

import app.common.Scope

interface o_2 {
    fun a(scope: Scope, args: List<n_2>): n_2
}
