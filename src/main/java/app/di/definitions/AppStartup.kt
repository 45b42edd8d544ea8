package app.di.definitions

import androidx.work.Constraints
import java.util.concurrent.TimeUnit

/**
 * A periodic background job registered at app start: its unique work name, repeat and flex
 * intervals (in timeUnit), and initial data (a pair of an int and the work constraints).
 */
interface AppStartup {
    val workName: String
    val repeatInterval: Long
    val flexInterval: Long
    val timeUnit: TimeUnit
    val initialData: Pair<Int, Constraints>
}
