package common

import android.view.inputmethod.EditorInfo
import io.reactivex.rxjava3.functions.Predicate

/** Small functions picked by kind; kind 8 accepts only the keyboard's done action (an editor-action filter). */
class SharedFunctions(private val kind: Int) : Predicate<Int> {
    override fun test(actionId: Int): Boolean = when (kind) {
        8 -> actionId == EditorInfo.IME_ACTION_DONE
        else -> throw IllegalArgumentException("SharedFunctions kind $kind")
    }
}
