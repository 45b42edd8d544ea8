package statusbar

/** An activity whose fragments choose light or dark status-bar icons. */
interface StatusBarHost {
    fun setLightStatusBar(light: Boolean)
}
