package jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.work.impl.background.systemjob.SystemJobService

/** WorkManager's jobs pending in the system JobScheduler. */
public object SystemJobs {
    private const val TAG = "SystemJobs"

    /** The pending jobs that run WorkManager's SystemJobService, or null when they can't be read. */
    @JvmStatic
    public fun pendingJobs(context: Context, jobScheduler: JobScheduler): List<JobInfo>? {
        val jobs = try {
            jobScheduler.allPendingJobs
        } catch (e: Throwable) {
            Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", e)
            null
        } ?: return null
        val component = ComponentName(context, SystemJobService::class.java)
        return jobs.filter { it.service == component }
    }

    /** Cancels the job [id], logging a failure instead of throwing it. */
    @JvmStatic
    public fun cancelJob(jobScheduler: JobScheduler, id: Int) {
        try {
            jobScheduler.cancel(id)
        } catch (e: Throwable) {
            Log.e(TAG, "Exception while trying to cancel job ($id)", e)
        }
    }
}
