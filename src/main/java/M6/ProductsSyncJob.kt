package M6

import java.util.concurrent.TimeUnit

/** A periodic products sync: its unique work name, start delay and constraints, and interval. */
interface ProductsSyncJob {
    val workName: String

    /** The initial delay and the work constraints. */
    val initialState: Pair<*, *>

    /** Counted in [timeUnit]. */
    val repeatInterval: Long

    val timeUnit: TimeUnit
}
