package cache

import java.util.concurrent.ExecutorService

/**
 * The transit module's shared background executor (app.di.definitions.ModuleLambda 5, built by
 * singletons.SingletonDefinitions 9).
 */
class ExecutorHolder(@JvmField val executor: ExecutorService)
