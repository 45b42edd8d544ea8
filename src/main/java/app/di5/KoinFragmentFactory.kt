package app.di5

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.alerts.ui.ResourceAttributes
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

/**
 * Resolves each requested fragment class from Koin, using the given scope when there is one and
 * the graph from getKoin() otherwise.
 */
class KoinFragmentFactory(val scope: Scope?) : FragmentFactory(), KoinComponent {

    /* In the event that a custom Koin Scope isn't supplied to the constructor a dependency
    will be resolved from the default Koin object graph.
     */
    override fun getKoin(): Koin = ResourceAttributes.getKoin()

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Throws ClassNotFoundException when className names no loadable class.
        val fragClass = Class.forName(className).kotlin

        /*
        `scope.getOrNull()` | `getKoin().getOrNull()` retrieves a dependency by matching its type.
         */
        val fragmentInstance =
            if (scope != null) scope.getOrNull<Fragment>(clazz = fragClass) else getKoin().getOrNull<Fragment>(clazz = fragClass)

        // A fragment from Koin always wins; the default reflective instantiation is only the
        // fallback.
        return fragmentInstance ?: super.instantiate(classLoader, className)
    }
}
