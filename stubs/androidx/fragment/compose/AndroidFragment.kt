// A stand-in for androidx.fragment:fragment-compose's AndroidFragment, which no served package
// provides: shows a fragment of the given class, made by the host activity's FragmentFactory, in a
// FragmentContainerView inside Compose, and removes it when it leaves the composition.
package androidx.fragment.compose

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

@Composable
inline fun <reified T : Fragment> AndroidFragment(
    modifier: Modifier = Modifier,
    arguments: Bundle = Bundle.EMPTY,
    noinline onUpdate: (T) -> Unit = {},
) = AndroidFragment(T::class.java, modifier, arguments, onUpdate)

/** [onUpdate] gets the fragment once it is added. */
@Composable
fun <T : Fragment> AndroidFragment(
    clazz: Class<T>,
    modifier: Modifier = Modifier,
    arguments: Bundle = Bundle.EMPTY,
    onUpdate: (T) -> Unit = {},
) {
    val context = LocalContext.current
    val fragmentManager = (context as FragmentActivity).supportFragmentManager
    val containerId = rememberSaveable { View.generateViewId() }
    val container = remember(containerId) { FragmentContainerView(context).apply { id = containerId } }
    AndroidView(factory = { container }, modifier = modifier)
    DisposableEffect(fragmentManager, clazz, containerId) {
        val fragment = fragmentManager.findFragmentById(containerId)
            ?: fragmentManager.fragmentFactory.instantiate(context.classLoader, clazz.name).also { created ->
                created.arguments = arguments
                fragmentManager.beginTransaction().setReorderingAllowed(true).add(container, created, null).commitNow()
            }
        @Suppress("UNCHECKED_CAST")
        onUpdate(fragment as T)
        onDispose {
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
    }
}
