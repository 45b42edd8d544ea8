package app.agencyinfo.transforms

import android.graphics.drawable.Drawable

/** The empty state shown when no arrival falls in the time window, with an icon and a message. */
public data class TimeWindowItem(
    public val icon: Drawable?,
    public val message: CharSequence?,
) : ArrivalItem() {
    override val itemId: String get() = "time_window"
}
