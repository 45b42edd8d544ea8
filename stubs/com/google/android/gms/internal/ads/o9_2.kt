// Stand-in for the mobile ads library's mediation adapter source (not served here): no adapters.
package com.google.android.gms.internal.ads

class o9_2
