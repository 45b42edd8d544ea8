/*
 * Creates a fixed-size worker pool sized from the processor count, and reads the night-mode bits
 * of the current Compose configuration.
 */
package app.util2

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import threading.PoolThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorAndThemeUtils {
    fun createFixedThreadPool(allowCoreThreadTimeout: Boolean): ExecutorService {
        // The pool size is processors minus one, clamped to 2..4: 8 cores give 7 and then 4, while
        // 2 cores give 1 and then 2.
        return Executors.newFixedThreadPool(
            /* nThreads = */ Runtime.getRuntime().run { availableProcessors() - 1 }.coerceAtMost(4).coerceAtLeast(2),
            /* threadFactory = */ PoolThreadFactory(allowCoreThreadTimeout = allowCoreThreadTimeout),
        )
    }

    @Composable
    fun isDarkTheme(): Boolean {
        val nightMode = LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
