package app.focus

import androidx.compose.ui.focus.FocusManager

/**
 * Something that can reach the focus manager of the screen it is shown on; RouteCards'
 * clearFocus clears that screen's focus through it.
 */
interface FocusTarget {
    val focusManager: FocusManager?
}

/** The target's focus manager. A target that is not on a screen has none, which is an error. */
fun requireFocusOwner(target: FocusTarget): FocusManager =
    checkNotNull(target.focusManager) { "FocusTarget is not attached to a screen" }
