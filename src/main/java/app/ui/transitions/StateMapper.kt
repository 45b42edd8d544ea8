package app.ui.transitions

import io.reactivex.rxjava3.functions.Function

/** Maps an emitted event to a search bar state, selected by [kind]. */
class StateMapper(val kind: Int) : Function<Unit, Any> {

    /**
     * The Unit input is ignored. Kind 0 gives EmptyState and any other kind gives IdleState, so
     * SECOND_MAPPER and THIRD_MAPPER behave the same.
     */
    override fun apply(unit: Unit): Any {
        when (kind) {
            0 -> return EmptyState
            1 -> return IdleState
            else -> return IdleState
        }
    }

    companion object {
        @JvmField
        val FIRST_MAPPER = StateMapper(0)

        @JvmField
        val SECOND_MAPPER = StateMapper(1)

        @JvmField
        val THIRD_MAPPER = StateMapper(2)
    }
}
