/*
 * Writes the tapped item's kind name under "kind" in the analytics context, casting the item to
 * PresenceItem for variant 0 and to ContactItem otherwise, so a mismatched item throws.
 */
package app.agency

import bundle.BundleWrapper as AnalyticsContext

class ActionLogger(
    val item: AgencyActionItem,
    val variant: Int
) : (AnalyticsContext) -> Unit {
    override fun invoke(analyticsContext: AnalyticsContext) {
        when (variant) {
            0 -> {
                analyticsContext["kind"] = (item as PresenceItem).kind.name
            }
            else -> {
                analyticsContext["kind"] = (item as ContactItem).kind.name
            }
        }
    }
}
