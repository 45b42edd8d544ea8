package app.parcel3

import android.os.Parcel

import com.google.android.material.badge.BadgeState

import java.util.Locale

// Kind 6 of IndexedParcelCreator, unchanged: it sets fields of material's badge state that the served
// material 1.12.0 keeps private (and under other names), so it stays out of the build; the class
// throws for kind 6, which nothing builds.

internal fun IndexedParcelCreator.case6(parcel: Parcel): Any = BadgeState.State().apply {
    // These values are set before the reads. `s0`, `u0`, `v0`, `w0` and `D0` are all
    // assigned again from the parcel further down.
    s0 = 255
    u0 = -2
    v0 = -2
    w0 = -2
    D0 = true
    t = parcel.readInt()
    X = parcel.readSerializable() as Int?
    Y = parcel.readSerializable() as Int?
    Z = parcel.readSerializable() as Int?
    o0 = parcel.readSerializable() as Int?
    p0 = parcel.readSerializable() as Int?
    q0 = parcel.readSerializable() as Int?
    r0 = parcel.readSerializable() as Int?
    s0 = parcel.readInt()
    t0 = parcel.readString()
    u0 = parcel.readInt()
    v0 = parcel.readInt()
    w0 = parcel.readInt()
    y0 = parcel.readString()
    z0 = parcel.readString()
    A0 = parcel.readInt()
    // The order here is the writer's order, not alphabetical: `M0` is read before `K0` and
    // `L0`, and `D0` is read again near the end.
    C0 = parcel.readSerializable() as Int?
    E0 = parcel.readSerializable() as Int?
    F0 = parcel.readSerializable() as Int?
    G0 = parcel.readSerializable() as Int?
    H0 = parcel.readSerializable() as Int?
    I0 = parcel.readSerializable() as Int?
    J0 = parcel.readSerializable() as Int?
    M0 = parcel.readSerializable() as Int?
    K0 = parcel.readSerializable() as Int?
    L0 = parcel.readSerializable() as Int?
    D0 = parcel.readSerializable() as Boolean?
    x0 = parcel.readSerializable() as Locale?
    N0 = parcel.readSerializable() as Boolean?
}
