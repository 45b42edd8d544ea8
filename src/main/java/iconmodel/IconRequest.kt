package iconmodel

import app.alerts.ui.QuickActionBar

/** One downloaded icon: its [key] (file name without extension), density folder and variant. */
data class IconRequest(
    val key: String,
    val displayScale: DisplayScale,
    val type: QuickActionBar,
)
