package jobs

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

/** The JobScheduler WorkManager schedules its jobs with. */
public object JobSchedulers {
    /** WorkManager's own job namespace (API 34 and above). */
    private const val WORKMANAGER_NAMESPACE = "androidx.work.systemjobscheduler"

    @JvmStatic
    public fun forContext(context: Context): JobScheduler {
        val scheduler = context.getSystemService(JobScheduler::class.java)
        return if (Build.VERSION.SDK_INT >= 34) scheduler.forNamespace(WORKMANAGER_NAMESPACE) else scheduler
    }
}
