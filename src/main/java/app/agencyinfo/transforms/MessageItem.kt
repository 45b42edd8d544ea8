package app.agencyinfo.transforms

import androidx.annotation.DrawableRes

/** A message row with an icon, e.g. when arrivals could not be loaded. */
public data class MessageItem(
    @DrawableRes public val icon: Int,
    public val message: String,
) : ArrivalItem() {
    override val itemId: String get() = "message"
}
