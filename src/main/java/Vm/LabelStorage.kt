package Vm

import android.content.Context
import app.restrictions.RestrictionLabelsRepository

/**
 * The validation store of the top-level module, built from the context alone
 * (travel.ticketless.app.SingleDefinition8) and bound as [RestrictionLabelsRepository]
 * (app.routeinformation.internal.ConfigLambda 18).
 */
class LabelStorage(val context: Context) : RestrictionLabelsRepository
