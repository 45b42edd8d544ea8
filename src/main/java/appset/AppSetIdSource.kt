package appset

import com.google.android.gms.tasks.Task

/** Gives the app set id info (com.google.android.gms.appset.AppSetIdInfo) as a task. */
interface AppSetIdSource {
    fun getInfo(): Task<Any?>
}
