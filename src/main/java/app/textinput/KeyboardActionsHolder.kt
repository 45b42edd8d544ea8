/*
 * Holds keyboard actions, set before first read, and an optional focus handler.
 */
package app.textinput

import focus.FocusHandler
import platform.PlatformContext

class KeyboardActionsHolder(
    val platformContext: PlatformContext,
) : AgencyDetailsModel {
    lateinit var keyboardActions: KeyboardActions

    var focusHandler: FocusHandler? = null
}
