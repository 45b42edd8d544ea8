/*
 * Property delegate that binds an existing view on first read, caches the binding, and clears it
 * after the lifecycle owner read at that moment is destroyed.
 */
package co.zenbevo.android.lib.lifecycle_utx.viewbinding

import androidx.viewbinding.ViewBinding
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnDestroy
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingLazy<VB : ViewBinding>(
    private val bindingProducer: (view: View) -> VB,
    private val lifecycleOwnerProducer: () -> LifecycleOwner,
    private val viewProducer: () -> View
) : ReadOnlyProperty<Any, VB> {
    private val handler = Handler(Looper.getMainLooper())
    internal var binding: VB? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): VB {
        val binding = binding
        if (binding != null) {
            return binding
        }

        // Runs only on the first read, so the view must already exist at that point.
        val view = viewProducer.invoke()
        return bindingProducer.invoke(view).also {
            this.binding = it

            // Release the binding once the lifecycle owner is destroyed
            val lifecycleOwner = lifecycleOwnerProducer.invoke()
            lifecycleOwner.lifecycle.doOnDestroy {
                // Posted to the main looper so the binding is cleared only after the current
                // destroy callbacks have run.
                handler.post { this.binding = null } }
        }
    }
}
