package gn

import app.actions.ActionHandler
import app.preferences.Preferences

/**
 * The guide service of the top-level module, built from the user's unit preferences
 * (travel.ticketless.app.SingleDefinition19) and bound, created at start, as [ActionHandler]
 * (app.routeinformation.internal.ConfigLambda's last case).
 */
class UnitConverter(val unitSettings: Preferences) : ActionHandler
