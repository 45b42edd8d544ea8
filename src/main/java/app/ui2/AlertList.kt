package app.ui2

/**
 * The alerts MonthDayAdapter's alert mode lists and the one selected (shown elsewhere, so hidden
 * from the list). [load] reads the alerts from [loader] once; later calls keep the loaded list.
 */
class AlertList(private val loader: () -> List<AlertState>) {
    @JvmField
    var selected: AlertState? = null

    var alerts: List<AlertState> = emptyList()
        private set

    private var loaded = false

    fun load() {
        if (!loaded) {
            alerts = loader()
            loaded = true
        }
    }
}
