package app.cache

import android.util.LruCache

/**
 * A small in-memory cache of instances that keeps the [maxSize] most recently used entries
 * (app.auth.di.KoinDefinitions case 9 binds one of 5).
 */
class InstanceCache(maxSize: Int) : LruCache<Any, Any>(maxSize)
