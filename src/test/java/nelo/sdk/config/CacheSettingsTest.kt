/*
 * Checks that clampInt and clampLong return a value unchanged when it lies within the bounds, and
 * the nearer bound otherwise. The flush trigger size bounds here are 50 and 200, and the flush
 * interval bounds are 5000 and 30000.
 */
package nelo.sdk.config

import org.junit.Assert.assertEquals
import org.junit.Test

class CacheSettingsTest {

    @Test
    fun clampKeepsValuesWithinBounds() {
        assertEquals(200, CacheSettings.clampInt(300, CacheSettings.MIN_FLUSH_TRIGGER_SIZE, CacheSettings.MAX_FLUSH_TRIGGER_SIZE))
        assertEquals(50, CacheSettings.clampInt(10, CacheSettings.MIN_FLUSH_TRIGGER_SIZE, CacheSettings.MAX_FLUSH_TRIGGER_SIZE))
        assertEquals(120, CacheSettings.clampInt(120, CacheSettings.MIN_FLUSH_TRIGGER_SIZE, CacheSettings.MAX_FLUSH_TRIGGER_SIZE))
        assertEquals(5000L, CacheSettings.clampLong(2000, CacheSettings.MIN_FLUSH_INTERVAL, CacheSettings.MAX_FLUSH_INTERVAL))
        assertEquals(30_000L, CacheSettings.clampLong(60_000, CacheSettings.MIN_FLUSH_INTERVAL, CacheSettings.MAX_FLUSH_INTERVAL))
        assertEquals(7000L, CacheSettings.clampLong(7000, CacheSettings.MIN_FLUSH_INTERVAL, CacheSettings.MAX_FLUSH_INTERVAL))
    }
}
