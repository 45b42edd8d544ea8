package alertsapi

/** Schedules the periodic alert types sync. */
interface AlertTypesSyncScheduler {
    fun schedule()
}
