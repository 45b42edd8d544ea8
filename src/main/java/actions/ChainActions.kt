package actions

import chains.ChainState
import chains.ChainViewModel
import io.reactivex.rxjava3.functions.Action

/** Runs after a chain save; [kind] 1 marks the chain of [chain] saved on [target]'s state. */
class ChainActions(val chain: Pair<*, *>, val kind: Int, val target: Any?) : Action {
    override fun run() {
        when (kind) {
            1 -> (target as ChainViewModel).state.postValue(ChainState.SAVED)
        }
    }
}
