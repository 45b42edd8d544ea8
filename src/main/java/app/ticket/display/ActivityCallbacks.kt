package app.ticket.display

/**
 * What a screen's fragments ask of the activity (or parent fragment) that hosts them.
 */
interface ActivityCallbacks {
    /** Light status bar icons (for a light background behind them) or not. */
    fun setLightStatusBar(light: Boolean)

    /** A collapsed header leaves the toolbar behind the status bar, which then turns light. */
    fun setHeaderCollapsed(collapsed: Boolean) = setLightStatusBar(collapsed)

    /** Shows or hides the host's toolbar; a host without a toolbar of its own has nothing to do. */
    fun setToolbarVisible(visible: Boolean) {}
}
