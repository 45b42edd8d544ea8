package errors

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an error view shows: an icon, an optional title, the message, and an optional button text.
 * A null title or button hides that view.
 */
data class ErrorInfo(
    @DrawableRes val iconId: Int,
    @StringRes val titleId: Int?,
    @StringRes val bodyId: Int,
    @StringRes val buttonId: Int?,
) {
    /** The message, for a dialog that shows only that. */
    @get:StringRes
    val messageRes: Int
        get() = bodyId
}
