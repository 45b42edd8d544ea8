package androidx.fragment.app

import android.os.Bundle

/*
 * Stand-in for a minified one-Bundle result callback of the served androidx.fragment that
 * app/callbacks4/CallbackAdapter implements (the date picker's result handed to the parent fragment manager);
 * interface only.
 */
interface r0_2 {
    fun a(bundle: Bundle)
}
