package app.operators.ui

import common.UnitValue
import io.reactivex.rxjava3.functions.Function
import operatorlist.OperatorListEntry
import listing.OperatorSupportEntry

object IgnoreResultMapper : Function<UnitValue, OperatorListEntry> {
    /**
     * Drops the click value and always emits the OperatorSupportEntry object.
     */
    override fun apply(t: UnitValue): OperatorListEntry {
        return OperatorSupportEntry
    }
}
