/*
 * Turns favourites-sync events into log records and syncing-state updates, with the event kind
 * chosen by type. Type 2 marks syncing started when a subscription arrives. Type 3 marks it
 * finished and logs success or failure from the Boolean, and any unlisted type clears it on an
 * error without logging. Types 0 and 1 only log a Throwable. Each cast assumes the event matches
 * type, otherwise it throws ClassCastException, and records are built only when Logger2 accepts
 * their level.
 */
package app.favourites

import app.alerts.ui.ClassUtils
import app.favourites.FavouritesManager as FavouritesSyncManager
import app.logging.LogMessage
import app.logging.Logger2

import co.zenbevo.android.lib.logging.LogLevel

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import java.util.Date

/**
 * Handles the log and progress events of a favourites sync; [type] selects which event.
 */
class SyncLogConsumer(val syncManager: FavouritesSyncManager, val type: Int) : Consumer<Any> {

    override fun accept(o: Any) {
        // This is the stack frame the record reports. It stays null on an empty stack, and then
        // the method falls back to n/a and the line to defaultLine, which is -1.
        var element: StackTraceElement? = null
        val defaultLine = -1
        val manager = syncManager
        when (type) {
            0 -> {
                // For a failed clear on sign-out, the throwable goes only into the message text,
                // and the record's throwable field stays null.
                val e = o as Throwable
                val clazz = ClassUtils.classOf(manager)
                val level = LogLevel.DEBUG
                if (Logger2.isEnabled(level)) {
                    // Frame 4 of the current stack is used, or the last frame when there are four
                    // or fewer; e.g. a three-frame stack yields elements[2].
                    val elements = Thread.currentThread().stackTrace
                    if (elements.size != 0) {
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    val message = "=== User signed out. Unable to clear favourites -> $e"
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: defaultLine
                    Logger2.log(
                        LogMessage(message, level, date, threadId, threadName, null, null, clazz, methodName, lineNumber)
                    )
                }
            }
            1 -> {
                // Unlike type 0, the throwable is attached to the record itself, under a fixed
                // message.
                val e = o as Throwable
                val clazz = ClassUtils.classOf(manager)
                val level = LogLevel.DEBUG
                if (Logger2.isEnabled(level)) {
                    val elements = Thread.currentThread().stackTrace
                    if (elements.size != 0) {
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: defaultLine
                    Logger2.log(
                        LogMessage(
                            "Favourites Sync Error", level, date, threadId, threadName, e, null, clazz, methodName,
                            lineNumber
                        )
                    )
                }
            }
            2 -> {
                // The Disposable is only type-checked; its value is not used beyond the cast.
                o as Disposable
                manager.isSyncing.onNext(true)
            }
            3 -> {
                val success = o as Boolean
                // Syncing is set to false before any logging, whatever the outcome.
                manager.isSyncing.onNext(false)
                when (success) {
                    true -> {
                        val level = LogLevel.DEBUG
                        if (Logger2.isEnabled(level)) {
                            val elements = Thread.currentThread().stackTrace
                            if (elements.size != 0) {
                                element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                            }
                            val date = Date()
                            val threadId = Thread.currentThread().id
                            val threadName = Thread.currentThread().name
                            val methodName = element?.methodName ?: "n/a"
                            val lineNumber = element?.lineNumber ?: defaultLine
                            // This branch uses the manager class itself rather than
                            // ClassUtils.classOf(manager) as types 0 and 1 do.
                            val clazz = FavouritesSyncManager::class.java
                            Logger2.log(
                                LogMessage(
                                    "=== Favourites sync successful", level, date, threadId, threadName, null, null,
                                    clazz, methodName, lineNumber
                                )
                            )
                        }
                    }
                    false -> {
                        // A failed sync logs at ERROR while success logs at DEBUG, so Logger2's
                        // enabled levels decide the two cases separately.
                        val level = LogLevel.ERROR
                        if (Logger2.isEnabled(level)) {
                            val elements = Thread.currentThread().stackTrace
                            if (elements.size != 0) {
                                element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                            }
                            val date = Date()
                            val threadId = Thread.currentThread().id
                            val threadName = Thread.currentThread().name
                            val methodName = element?.methodName ?: "n/a"
                            val lineNumber = element?.lineNumber ?: defaultLine
                            val clazz = FavouritesSyncManager::class.java
                            Logger2.log(
                                LogMessage(
                                    "=== Favourites sync failed", level, date, threadId, threadName, null, null,
                                    clazz, methodName, lineNumber
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Any type other than 0 to 3 expects a Throwable and only clears syncing, without
                // logging it.
                o as Throwable
                manager.isSyncing.onNext(false)
            }
        }
    }
}
