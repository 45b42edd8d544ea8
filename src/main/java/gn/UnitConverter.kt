package gn

import app.actions.ActionHandler
import app.alerts.ui.observeAccessibilityMode
import app.preferences.Preferences

/**
 * The guide service of the top-level module, built from the user's unit preferences
 * (travel.ticketless.app.SingleDefinition19) and bound, created at start, as [ActionHandler]
 * (app.routeinformation.internal.ConfigLambda's last case).
 */
class UnitConverter(val unitSettings: Preferences) : ActionHandler, app.actions.FlaggedActionHandler, preferences.DisplayPreferences {
    /** The user's accessibility mode, again on each change (the nearby stops' a11y source). */
    val actions get() = unitSettings.observeAccessibilityMode()

    /** The accessibility mode as last read (off until the preference answers); MainNavigator opens search picks on their own screens while it is on. */
    override var enabled = false
    init { actions.subscribe { enabled = it } }

    /** The journey details rows' flag: while the accessibility mode is on, a transit row's calling points don't open by a tap. */
    override val shouldAutoplayView: Boolean get() = enabled
}
