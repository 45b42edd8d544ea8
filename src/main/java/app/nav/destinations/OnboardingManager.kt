/*
 * Decides whether an onboarding event described by a ConstraintTracker should be shown, runs its
 * callback and records it as shown in a private preference file. Each event supplies functions
 * that take this manager and return its flag key, extra keys, show condition and callback
 * arguments, so they read context, prefs and session through it. showIfNeeded checks the stored
 * flag first and only then the condition, while markEventShown sets the flags and can also be
 * called on its own. Construction also migrates three older flags into this file.
 */
package app.nav.destinations

import android.content.Context
import android.content.SharedPreferences
import constraints.ConstraintTracker
import app.logging.LogMessage
import app.logging.Logger2
import app.time.Clock2
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.ticketinfo.ProviderLambda
import app.util2.TicketlessPrefs as AppPreferences
import co.zenbevo.android.lib.logging.LogLevel
import java.time.Clock
import java.util.Date

/**
 * Centralises the logic for onboarding displays.
 */
class OnboardingManager(
    val context: Context,
    private val dataSource: AppSettingsProvider,
    val repository: Clock2,
    val clock: Clock
) : ScreenRoutes {
    /**
     * Holds the shown flags, and event functions such as the reservations-window check in
     * OnboardingLabelProvider also read and write it directly.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("ticketless_onboarding", Context.MODE_PRIVATE)
    private val lazyStatus by lazy(ProviderLambda(10, this))
    val session: AppSettings
        get() = dataSource.client

    /**
     * Only flags that are true are copied, because takeIf drops false, so an old flag that was
     * false is simply deleted below. The copy is applied before the old keys are removed.
     */
    init {
        // Migrate key values, if they exist
        with(prefs.edit()) {
            AppPreferences.getPreferences(context).getBoolean(
                "ONBOARDING_CAMERA_KEY", false
            ).takeIf { it }
                ?.let { putBoolean("ticket_camera", it) }
            AppPreferences.getPreferences(context).getBoolean(
                "ONBOARDING_LOCATION_KEY", false
            ).takeIf { it }
                ?.let { putBoolean("ticket_location", it) }
            AppPreferences.getPreferences(context).getBoolean(
                "TICKET_DEVICE_LOCK_WARNING", false
            ).takeIf { it }
                ?.let { putBoolean("ticket_device_lock_warning", it) }
            apply()
        }

        // Delete old keys
        with(AppPreferences.getPreferences(context).edit()) {
            remove("ONBOARDING_CAMERA_KEY")
            remove("ONBOARDING_LOCATION_KEY")
            remove("TICKET_DEVICE_LOCK_WARNING")
            apply()
        }
    }

    /**
     * Reads a stored onboarding flag, defaulting to false.
     */
    fun readFlag(sharedPrefs: SharedPreferences, forFlag: String): Boolean {
        return sharedPrefs.getBoolean(forFlag, false)
    }

    /**
     * Sets the event's main key and every extra key to true in one editor, so they are applied
     * together, although showIfNeeded later reads only the main key.
     */
    fun markEventShown(event: ConstraintTracker) {
        val sharedPrefs = prefs
        with(sharedPrefs.edit()) {
            val key = event.flagKey.invoke(this@OnboardingManager)
            putBoolean(key, true)
            event.extraFlagKeys.invoke(this@OnboardingManager).forEach { putBoolean(it, true) }
            apply()
        }
    }

    /**
     * Check if the provided status event has been shown and if not showed then show it instead.
     */
    fun showIfNeeded(
        event: ConstraintTracker,
        markShown: Boolean,
        callback: (Any?, Any?) -> Unit
    ): Boolean {
        val sharedPrefs = prefs
        val keyLabel = event.flagKey.invoke(this)
        val shown = readFlag(sharedPrefs, keyLabel)

        // An event that was already shown returns false without evaluating its condition, so
        // conditions with side effects, like the reservations-window check, run only while the
        // flag is unset.
        when (shown) {
            true -> false
            false -> event.condition.invoke(this)
        }.let { test ->
            if (test) {
                val level = LogLevel.DEBUG
                if (Logger2.isEnabled(level)) {
                    // The frame at index 4 is the caller of this check
                    val stackTrace = Thread.currentThread().stackTrace
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    Logger2.log(
                        LogMessage(
                            "Onboarding will show for: ${
                                event.flagKey.invoke(
                                    this
                                )
                            }",
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            OnboardingManager::class.java,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }

                // The callback runs before the flag is written, so when markShown is false the
                // event stays unmarked and can show again on the next check.
                callback.invoke(
                    event.firstArg.invoke(this),
                    event.secondArg.invoke(this)
                )

                if (markShown) {
                    markEventShown(event)
                }
            }

            return test
        }
    }

    companion object
}
