package ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** Builds a fragment's whole view in Compose. */
object DurationFormatter {

    /** A ComposeView in [fragment]'s context that shows [content]. */
    @JvmStatic
    fun createComposeView(fragment: Fragment, content: ComposableLambda): ComposeView =
        ComposeView(fragment.requireContext()).apply {
            setContent { content(currentComposer, 0) }
        }
}
