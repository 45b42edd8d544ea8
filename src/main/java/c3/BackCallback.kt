package c3

import androidx.activity.OnBackPressedCallback

/** A back-press callback that hands itself to onBackPressed (see addBackPressedCallback). */
class BackCallback(
    isEnabled: Boolean,
    private val onBackPressed: ((BackCallback) -> Unit)?,
) : OnBackPressedCallback(isEnabled) {
    override fun handleOnBackPressed() {
        onBackPressed?.invoke(this)
    }
}
