package Dn

import android.content.Context

/**
 * The device service of the top-level module, built from the context alone
 * (travel.ticketless.app.SingleDefinitionDefault2); registered under its own type only.
 */
class ContextResolver(val context: Context)
