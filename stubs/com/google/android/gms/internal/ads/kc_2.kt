// A stand-in for a package-private ads library value (a kind and a flag byte).
package com.google.android.gms.internal.ads

class kc_2(val kind: Int, val flags: Byte)
