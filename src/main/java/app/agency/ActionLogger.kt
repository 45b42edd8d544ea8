package app.agency

import app.analytics.AnalyticsContext
import app.common2.AppHelpers

class ActionLogger(
    val item: AgencyActionItem,
    val variant: Int
) : (AnalyticsContext) -> Unit {
    override fun invoke(analyticsContext: AnalyticsContext) {
        // Variant 0 requires a PresenceItem, and any other variant requires a ContactItem. A
        // mismatch throws ClassCastException.
        when (variant) {
            0 -> {
                analyticsContext["kind"] = AppHelpers.describeKind((item as PresenceItem).kind.value)
            }
            else -> {
                analyticsContext["kind"] = AppHelpers.describeKind((item as ContactItem).kind.value)
            }
        }
    }
}
