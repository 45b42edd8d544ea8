package appset

import tasks.PendingTask

/** Gives the app set id info (com.google.android.gms.appset.AppSetIdInfo) as a task. */
interface AppSetIdSource {
    fun getInfo(): PendingTask
}
