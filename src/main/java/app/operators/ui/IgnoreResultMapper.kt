/*
 * Turns a click signal (Unit) into the fixed AgencyNoticeModel entry, whatever the input.
 */
package app.operators.ui

import kotlin.Unit
import io.reactivex.rxjava3.functions.Function
import operatorlist.OperatorListEntry
import operatorlist.AgencyNoticeModel

object IgnoreResultMapper : Function<Unit, OperatorListEntry> {
    override fun apply(t: Unit): OperatorListEntry {
        return AgencyNoticeModel
    }
}
