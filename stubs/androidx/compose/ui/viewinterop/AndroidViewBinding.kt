// A stand-in for androidx.compose.ui:ui-viewbinding's AndroidViewBinding, which no served package
// provides: shows a view binding's root inside Compose through AndroidView.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

/** The container AndroidView shows; it keeps the binding inflated into it. */
private class BindingContainer<T : ViewBinding>(context: Context) : FrameLayout(context) {
    lateinit var binding: T
}

/**
 * Inflates a binding with [factory] into a container (attached to it) and runs [update] on the
 * binding on every recomposition that reaches it.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    AndroidView(
        factory = { context ->
            BindingContainer<T>(context).also { container ->
                container.binding = factory(LayoutInflater.from(context), container, true)
            }
        },
        modifier = modifier,
        update = { container -> container.binding.update() },
    )
}
