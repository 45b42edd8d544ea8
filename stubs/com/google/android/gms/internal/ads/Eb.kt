package com.google.android.gms.internal.ads

/*
 * Stand-in for the network observing strategy as the merged code names it (app/callbacks4/CallbackAdapter reads the
 * last connectivity it saw, app/network/NetworkConstraintCallback emits into its subject): both are kept as the code
 * casts them.
 */
class Eb {
    @JvmField
    var X: Any? = null

    @JvmField
    var o0: Any? = null
}
