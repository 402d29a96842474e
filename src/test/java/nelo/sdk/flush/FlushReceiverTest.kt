/*
 * Exercises the flush broadcast path under Robolectric. ReceiverGuard allows registration only in
 * the app's main process. Once registered, FlushReceiver turns flush requests into Flusher work
 * against a LoopbackCollector. Flusher and CacheSettings are shared singletons, so the test points
 * Flusher at the collector, seeds its cache directory with back-dated files and restores the flush
 * interval at the end. Idling the main looper delivers the broadcasts, and the collector's next
 * body then shows what was sent.
 */
package nelo.sdk.flush

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import nelo.sdk.config.CacheSettings
import nelo.sdk.core.ContextProvider
import nelo.sdk.util.app.ReceiverGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlushReceiverTest {

    @Test
    fun onlyTheMainProcessRegisters() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(ReceiverGuard.shouldRegister(app))
        // A process name with a suffix after the package marks a secondary process, which must not
        // register.
        ShadowApplication.setProcessName("${app.packageName}:remote")
        assertFalse(ReceiverGuard.shouldRegister(app))
        // The main process name is put back so later tests see it again.
        ShadowApplication.setProcessName(app.packageName)
    }

    /**
     * FlushReceiver is an object bound to the first context it sees, so its whole job is one test.
     */
    @Test
    fun flushRequestsReachTheFlusher() {
        val app: Application = RuntimeEnvironment.getApplication()
        ContextProvider.setContext(app)
        // Saved because the test shortens the shared interval and sets it back afterwards.
        val interval = CacheSettings.flushInterval
        LoopbackCollector().use { collector ->
            Flusher.instance.collectorUrl = collector.url
            val cache = Flusher.instance.cacheDir.apply { mkdirs() }
            fun item(name: String, ageMs: Long) = File(cache, name).apply {
                writeText(name)
                setLastModified(System.currentTimeMillis() - ageMs)
            }
            // A minute past the expiration time, so these files count as expired despite small
            // clock differences.
            val expiredAge = CacheSettings.normalLogExpirationTime + 60_000

            FlushReceiver.register()
            // Registered not exported, so only this app's broadcasts reach it.
            assertTrue(shadowOf(app).registeredReceivers.any {
                it.broadcastReceiver === FlushReceiver && it.flags and Context.RECEIVER_NOT_EXPORTED != 0
            })

            // Code 3: the cache is sent as it is, expired items too.
            item("expired-sent", expiredAge)
            FlushReceiver.requestFlush()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("expired-sent", collector.nextBody())
            // The broadcast count after the first flush, used as the baseline for the due checks
            // below.
            val sent = shadowOf(app).broadcastIntents.size

            // Not due yet: nothing is broadcast.
            CacheSettings.flushInterval = 300
            FlushReceiver.requestFlushIfDue()
            assertEquals(sent, shadowOf(app).broadcastIntents.size)

            // Code 5: expired items are dropped, the rest sent.
            Thread.sleep(400)
            val dropped = item("expired-dropped", expiredAge)
            item("fresh", 1_000)
            FlushReceiver.requestFlushIfDue()
            assertEquals(sent + 1, shadowOf(app).broadcastIntents.size)
            // The due path broadcasts with MSG set to 5.
            assertEquals(5, shadowOf(app).broadcastIntents.last().getIntExtra("MSG", 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("fresh", collector.nextBody())
            // The expired file was deleted rather than sent.
            assertFalse(dropped.exists())
        }
        // Restores the shared interval for any later tests.
        CacheSettings.flushInterval = interval
    }
}
