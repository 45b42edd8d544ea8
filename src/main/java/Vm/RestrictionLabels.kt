package Vm

import android.content.Context
import app.restrictions.RestrictionLabelsProvider

/**
 * The validation repository of the top-level module, built from the context alone
 * (travel.ticketless.app.SingleDefinition9) and bound as [RestrictionLabelsProvider]
 * (app.routeinformation.internal.ConfigLambda 19).
 */
class RestrictionLabels(val context: Context) : RestrictionLabelsProvider
