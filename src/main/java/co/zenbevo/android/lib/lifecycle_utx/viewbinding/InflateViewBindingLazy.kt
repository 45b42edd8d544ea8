/*
 * Property delegate that inflates a view binding on first read, using an inflater and optional
 * parent produced on demand, caches it, and clears the cache after the lifecycle owner read at
 * inflation time is destroyed.
 */
package co.zenbevo.android.lib.lifecycle_utx.viewbinding

import androidx.viewbinding.ViewBinding
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnDestroy
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class InflateViewBindingLazy<VB : ViewBinding>(
        private val bindingInflater: (LayoutInflater, ViewGroup?) -> VB,
        private val lifecycleOwnerProducer: Function0<LifecycleOwner>,
        private val layoutInflaterProducer: Function0<LayoutInflater>,
        private val viewGroupProducer: Function0<ViewGroup?>
) : ReadOnlyProperty<Any?, VB> {
    private val handler = Handler(Looper.getMainLooper())
    internal var binding: VB? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): VB {
        // Local copy of the field so the null check smart-casts; later reads return the cached
        // binding without inflating again.
        val binding = binding
        if (binding != null) {
            return binding
        }

        val layoutInflater = layoutInflaterProducer.invoke()
        val viewGroup = viewGroupProducer.invoke()

        return bindingInflater.invoke(layoutInflater, viewGroup).also {
            this.binding = it

            // Release the binding once the lifecycle owner is destroyed
            val lifecycleOwner = lifecycleOwnerProducer.invoke()
            // The clearing is posted to the main looper, so the binding stays readable during the
            // rest of the destroy dispatch.
            lifecycleOwner.lifecycle.doOnDestroy { handler.post { this.binding = null } }
        }
    }
}
