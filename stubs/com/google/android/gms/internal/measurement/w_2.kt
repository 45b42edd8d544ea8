// A stand-in for a minified holder class (w) of the measurement library's merged code; Y is the
// object it holds.
package com.google.android.gms.internal.measurement

class w_2(@JvmField val Y: Any?)
