package app.executors

/**
 * Where list diffing and other background work runs; the app's instance is
 * [BackgroundExecutors], whose executor the diff configs use.
 */
interface CoroutineConfig
