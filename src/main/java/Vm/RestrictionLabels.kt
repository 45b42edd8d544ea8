package Vm

import android.content.Context
import app.restrictions.RestrictionLabelsProvider
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import travel.ticketless.app.R

/**
 * The validation repository of the top-level module, built from the context alone
 * (travel.ticketless.app.SingleDefinition9) and bound as [RestrictionLabelsProvider]
 * (app.routeinformation.internal.ConfigLambda 19).
 */
class RestrictionLabels(val context: Context) : RestrictionLabelsProvider {
    /** The title of a ticket details row that shows validity or zone restrictions. */
    fun labelFor(restriction: RestrictionModel): String = context.getString(
        when (restriction) {
            is RestrictionModel.Validity -> R.string.restriction_label_validity
            is RestrictionModel.Zone -> R.string.restriction_label_zone
            else -> throw IllegalArgumentException("no label for ${restriction.type}")
        }
    )
}
