/*
 * Orders alert models by comparing one field at a time, moving to the next only on a tie, and
 * treats a missing priority as Medium so unset and Medium alerts rank together.
 */
package app.alerts.viewmodel

import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertPriority

// Priority and start time sort descending; end time (missing last), title, body and id sort ascending.
object AlertComparator : Comparator<AlertModel?> {

    override fun compare(lhs: AlertModel?, rhs: AlertModel?): Int {
        val lr: Int
        if (lhs == null && rhs == null) {
            lr = 0
        } else if (lhs != null && rhs != null) {
            val a = lhs.priority ?: AlertPriority.Medium
            val b = rhs.priority ?: AlertPriority.Medium
            lr = when {
                // Enum compareTo follows declaration order, so negating it puts the later-declared
                // priority first.
                a != b -> -a.compareTo(b)
                lhs.startDate == rhs.startDate -> {
                    val aE = lhs.endDate
                    val bE = rhs.endDate
                    when {
                        aE == bE -> when {
                            lhs.title == rhs.title -> {
                                val alb = lhs.message
                                val arb = rhs.message
                                // Ids decide only when the messages are equal or both null; a null
                                // on one side of a compared title, message or id pair throws from
                                // !!.
                                if (alb != arb) alb!!.compareTo(arb!!) else lhs.alertId!!.compareTo(rhs.alertId!!)
                            }
                            else -> lhs.title!!.compareTo(rhs.title!!)
                        }
                        aE == null -> 1
                        bE == null -> -1
                        else -> aE.compareTo(bE)
                    }
                }
                else -> -lhs.startDate!!.compareTo(rhs.startDate!!)
            }
        } else {
            // Exactly one side is null here: a non-null lhs returns 1, so null models sort before
            // all others.
            lr = if (lhs != null) 1 else -1
        }
        return lr
    }
}
