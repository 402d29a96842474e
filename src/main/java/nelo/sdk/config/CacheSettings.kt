/*
 * Holds the SDK's fixed caching limits as constants and the live flush interval, flush trigger
 * size, cache size and log expiration times as mutable settings, each starting at its default. Two
 * clamp helpers bound a value to an inclusive range, which lets the mutable settings be kept
 * within their MIN and MAX constants.
 */
package nelo.sdk.config

object CacheSettings {
    /**
     * Five seconds in milliseconds, so the default interval is also the lowest allowed.
     */
    const val DEFAULT_FLUSH_INTERVAL = 5 * 1000L
    const val MIN_FLUSH_INTERVAL = 5 * 1000L
    const val MAX_FLUSH_INTERVAL = 30 * 1000L

    const val MIN_FLUSH_TRIGGER_SIZE = 50
    const val DEFAULT_FLUSH_TRIGGER_SIZE = 100
    const val MAX_FLUSH_TRIGGER_SIZE = 200

    /**
     * 10 MiB, with 16 MiB as the default and 30 MiB as the upper bound.
     */
    const val MIN_CACHE_SIZE = 10 * 1024 * 1024L
    const val DEFAULT_CACHE_SIZE = 16 * 1024 * 1024L
    const val MAX_CACHE_SIZE = 30 * 1024 * 1024L

    /**
     * 70 hours in milliseconds, so crash logs are kept well past the 24-hour limit for normal
     * logs.
     */
    private const val DEFAULT_CRASH_LOG_EXPIRATION_TIME = 70 * 60 * 60 * 1000L
    private const val DEFAULT_NORMAL_LOG_EXPIRATION_TIME = 24 * 60 * 60 * 1000L

    const val ITEM_MSG_SIZE = 500 * 1024
    const val ITEM_LOG_SIZE = 512 * 1024
    const val ATTR_KEY_SIZE = 64
    const val ATTR_VALUE_SIZE = 30 * 1024
    const val ATTR_MAX_COUNT = 20
    const val BATCH_READ_LOG_SIZE = 512 * 1024L

    var flushInterval: Long = DEFAULT_FLUSH_INTERVAL
    var flushTriggerSize: Int = DEFAULT_FLUSH_TRIGGER_SIZE
    var cacheSize: Long = DEFAULT_CACHE_SIZE
    var normalLogExpirationTime: Long = DEFAULT_NORMAL_LOG_EXPIRATION_TIME
    var crashLogExpirationTime: Long = DEFAULT_CRASH_LOG_EXPIRATION_TIME

    /**
     * Values inside the range are returned as they are and values outside it are set to the nearer
     * bound, e.g. clampInt(250, 50, 200) gives 200 and clampInt(10, 50, 200) gives 50.
     */
    fun clampInt(input: Int, min: Int, max: Int): Int {
        var output = input

        if (input < min) {
            output = min
        } else if (min <= input && input <= max) {
            output = input
        } else if (input > max) {
            output = max
        }

        return output
    }

    /**
     * Same rule as clampInt for Long values, e.g. clampLong(40_000, 5_000, 30_000) gives 30_000.
     */
    fun clampLong(input: Long, min: Long, max: Long): Long {
        var output = input

        if (input < min) {
            output = min
        } else if (min <= input && input <= max) {
            output = input
        } else if (input > max) {
            output = max
        }

        return output
    }
}
