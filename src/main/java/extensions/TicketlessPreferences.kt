package extensions

import android.content.Context
import android.content.SharedPreferences

/** The app's own preferences file (the one app.util2.TicketlessPrefs.getPreferences opens). */
fun Context.getTicketlessSharedPreferences(): SharedPreferences =
    getSharedPreferences("co.zenbevo.android.lib.ticketless.prefs", Context.MODE_PRIVATE)
