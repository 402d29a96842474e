/*
 * Tests Flusher's cache upload against a LoopbackCollector. Each test writes back-dated files into
 * Flusher's cache directory, runs processCache or processDanglingCache and waits on the returned
 * future. It then checks which bodies the collector received and which files remain. Files are
 * sent oldest first, joined by newlines into batches bounded by a read size, and deleted only when
 * the collector accepts them.
 */
package nelo.sdk.flush

import nelo.sdk.config.CacheSettings
import nelo.sdk.core.ContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlusherTest {
    private val collector = LoopbackCollector()
    /**
     * The shared singleton, so setUp points it at this test's collector each time.
     */
    private val flusher = Flusher.instance

    @Before
    fun setUp() {
        ContextProvider.setContext(RuntimeEnvironment.getApplication())
        flusher.collectorUrl = collector.url
        flusher.cacheDir.mkdirs()
    }

    @After
    fun tearDown() = collector.close()

    /**
     * Back-dating the modification time sets the item's age, which decides the send order and
     * whether it has expired.
     */
    private fun item(name: String, text: String, ageMs: Long): File = File(flusher.cacheDir, name).apply {
        writeText(text)
        setLastModified(System.currentTimeMillis() - ageMs)
    }

    @Test
    fun cachedItemsAreSentOldestFirstAndDeleted() {
        // Ages of 3000, 2000 and 1000 order the files as c, b, a, so the bodies join as first,
        // second, third whatever the names.
        val items = listOf(item("b", "second", 2_000), item("a", "third", 1_000), item("c", "first", 3_000))
        flusher.processCache().get()
        assertEquals(listOf("first\nsecond\nthird"), collector.received())
        items.forEach { assertFalse(it.exists()) }
    }

    @Test
    fun batchesStayWithinTheReadSize() {
        // Two 300 KiB files cannot share one batch, so the first is sent alone and the second goes
        // out with the small one.
        val big = "x".repeat(300 * 1024)
        item("1", big, 3_000)
        item("2", big, 2_000)
        item("3", "small", 1_000)
        flusher.processCache().get()
        assertEquals(listOf(big, "$big\nsmall"), collector.received())
        assertTrue(flusher.cacheDir.listFiles()!!.isEmpty())
    }

    @Test
    fun itemsStayWhenTheCollectorRefuses() {
        // With a 500 reply the batch is still posted once, but its file is kept.
        collector.status = 500
        val kept = item("k", "log", 1_000)
        flusher.processCache().get()
        assertEquals(1, collector.received().size)
        assertTrue(kept.exists())
        kept.delete()
    }

    @Test
    fun danglingCacheDropsExpiredItemsThenSendsTheRest() {
        // The expired file is deleted unsent, while the fresh one is sent and then deleted.
        val expired = item("old", "expired", CacheSettings.normalLogExpirationTime + 60_000)
        val fresh = item("new", "fresh", 1_000)
        flusher.processDanglingCache().get()
        assertEquals(listOf("fresh"), collector.received())
        assertFalse(expired.exists())
        assertFalse(fresh.exists())
    }
}
