package app.util2

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.executors.BackgroundExecutors
import app.executors.CoroutineConfig

/** Builds list-adapter diff configs that compute diffs on the app's background executor. */
object DiffConfigFactory {
    /** config must be [BackgroundExecutors], or the cast throws. */
    @JvmStatic
    fun <T : Any> create(config: CoroutineConfig, callback: DiffUtil.ItemCallback<T>): AsyncDifferConfig<T> =
        AsyncDifferConfig.Builder(callback)
            .setBackgroundThreadExecutor((config as BackgroundExecutors).executor)
            .build()
}
