package alertsapi

/** Schedules the periodic alerts sync (WorkManager work tagged "alerts"). */
interface AlertsSyncScheduler {
    fun schedule()
}
