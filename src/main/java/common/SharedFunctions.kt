package common

import android.view.inputmethod.EditorInfo
import io.reactivex.rxjava3.functions.Predicate

/**
 * Small functions picked by kind; kind 8 accepts only the keyboard's done action (an editor-action filter); kind 15
 * is the operator list's location permission result (OperatorListFragment), which needs no handling of its own.
 */
class SharedFunctions(private val kind: Int) : Predicate<Int>, (Map<String, Boolean>) -> Unit {
    override fun test(actionId: Int): Boolean = when (kind) {
        8 -> actionId == EditorInfo.IME_ACTION_DONE
        else -> throw IllegalArgumentException("SharedFunctions kind $kind")
    }

    override fun invoke(results: Map<String, Boolean>) = when (kind) {
        15 -> Unit
        else -> throw IllegalArgumentException("SharedFunctions kind $kind")
    }
}
