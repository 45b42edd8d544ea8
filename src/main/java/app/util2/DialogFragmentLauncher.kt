package app.util2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows a dialog fragment by its class, built through the manager's fragment factory. */
object DialogFragmentLauncher {

    /** Instantiates [cls], hands it [args] and shows it on [fragmentManager] under [tag]. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, cls: Class<out DialogFragment>, args: Bundle?, tag: String?) {
        val fragment = fragmentManager.fragmentFactory.instantiate(cls.classLoader ?: DialogFragmentLauncher::class.java.classLoader!!, cls.name) as DialogFragment
        fragment.arguments = args
        fragment.show(fragmentManager, tag)
    }

    /** Same as [show]. */
    @JvmStatic
    fun showFragment(fragmentManager: FragmentManager, cls: Class<out DialogFragment>, args: Bundle?, tag: String?) =
        show(fragmentManager, cls, args, tag)
}
