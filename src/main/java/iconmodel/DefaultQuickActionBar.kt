package iconmodel

import app.alerts.ui.QuickActionBar

/** The default icon variant: its files are in the unqualified folder (drawable-<scale>). */
object DefaultQuickActionBar : QuickActionBar {
    override fun describe(): String? = null
}
