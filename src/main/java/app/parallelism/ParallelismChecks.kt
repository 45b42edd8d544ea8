package app.parallelism

object ParallelismChecks {
    /** A dispatcher's parallelism is at least 1. */
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
