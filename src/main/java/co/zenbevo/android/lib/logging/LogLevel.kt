package co.zenbevo.android.lib.logging

/**
 * Log levels ordered by [priority] (the android.util.Log numbers); OFF is above every level, so a
 * threshold of OFF lets nothing through.
 */
enum class LogLevel(val priority: Int) {
    DEBUG(3),
    INFO(4),
    WARNING(5),
    ERROR(6),
    OFF(Int.MAX_VALUE),
}
