package app.reserve2

import travel.ticketless.app.activities.reserve.ReserveActivity

/**
 * Finishes the activity on back press (type 0) or when the received flag is false.
 */
class ReserveBackCallback(val activity: ReserveActivity, val classId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Type 0 always finishes. Any other type finishes only when the value is false, and a
        // non-Boolean value throws.
        when (classId) {
            0 -> {
                activity.finish()
            }
            else -> {
                if (value as Boolean) return
                activity.finish()
            }
        }
    }
}
