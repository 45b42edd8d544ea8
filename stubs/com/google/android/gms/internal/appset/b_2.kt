// A stand-in for the app set library's local id client (com.google.android.gms.internal.appset.zzl),
// whose constructor and shared instance are package-private in the served library.
package com.google.android.gms.internal.appset

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors

class b_2(val context: Context) {
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * The app-scoped id, read on a worker thread: the stored id, or a new one when none is stored or
     * the stored one was last used more than 390 days ago. A new id's creation time is stored with it.
     */
    fun a(): Task<AppSetIdInfo> = Tasks.call(executor) {
        val preferences = b(context)
        var id = preferences.getString("app_set_id", null)
        val lastUsedTime = preferences.getLong("app_set_id_last_used_time", -1L)
        val expiresAt = if (lastUsedTime != -1L) lastUsedTime + 33696000000L else -1L
        val now = System.currentTimeMillis()
        if (id == null || now > expiresAt) {
            id = UUID.randomUUID().toString()
            if (!preferences.edit().putString("app_set_id", id).commit()) throw IOException("Failed to store the app set ID.")
            if (!preferences.edit().putLong("app_set_id_creation_time", now).commit()) throw IOException("Failed to store the app set ID creation time.")
        }
        preferences.edit().putLong("app_set_id_last_used_time", now).commit()
        AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP)
    }

    companion object {
        /** The shared instance, made at most once from the application context. */
        @JvmField
        var Z: b_2? = null

        /** The preferences the app set id and its last-used time are stored in. */
        @JvmStatic
        fun b(context: Context): SharedPreferences = context.getSharedPreferences("app_set_id_storage", 0)
    }
}
