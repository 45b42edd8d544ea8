package Vm

import android.content.Context
import session.SessionService

/**
 * Built from the context alone (travel.ticketless.app.SingleDefinition7) and bound as [SessionService]
 * (app.di.ModuleDsl case 7).
 */
class LabelCache(val context: Context) : SessionService
