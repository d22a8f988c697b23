/*
 * Runs the config download against a local ConfigServer, with the JVM's standard http.proxyHost
 * and http.proxyPort properties sending all plain HTTP traffic to it. One test goes from a touch
 * on the app name, through the started ConfigService, to the stored config and the next alarm. The
 * other calls the fetcher directly to see which answers yield a config and which get logged.
 */
package com.garralia.icons

import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import com.zenrozo.ui.MainActivity
import configserver.ConfigServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConfigServiceTest {
    /**
     * Created with port 0; the port it actually listens on is read back through port() for the
     * proxy property.
     */
    private val server = ConfigServer(0)
    private val config = "<config><delay>1d</delay><refresh>6h</refresh><adStyle>2</adStyle><fanPlacementId>p1</fanPlacementId></config>"

    @Before
    fun setUp() {
        TestHost.device()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port().toString())
    }

    @After
    fun tearDown() {
        // Clearing the properties stops later tests in the same JVM from routing through a server
        // that is no longer running.
        server.stop()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    @Test
    fun touchingTheAppNameFetchesStoresAndReschedulesTheConfig() {
        server.config = config
        val card = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainUi
        TestHost.run(100)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            card.appNameView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        }
        assertArrayEquals(longArrayOf(0, 1000), shadowOf(TestHost.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).pattern)

        val intent = shadowOf(TestHost.app as android.app.Application).nextStartedService
        // Robolectric only records started services, so the recorded intent is replayed into a
        // service built and started here.
        val service = Robolectric.buildService(ConfigService::class.java, intent).create().startCommand(0, 1).get()
        val alarms = shadowOf(service.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        TestHost.runUntil { alarms.peekNextScheduledAlarm() != null }
        assertEquals(config, Prefs.setup2.config)
        assertEquals(2, Prefs.setup2.adConfig.adStyle)
        val headers = server.requests.single()
        assertEquals("config,fan", headers.getFirst("X-Accept-Providers"))
        assertEquals("en", headers.getFirst("Accept-Language"))
        assertNull(headers.getFirst("X-AAID"))
        // The config's 6h refresh puts the alarm about 21,600,000 ms ahead; 60 s of slack covers
        // the time the test itself takes.
        assertEquals(6 * 3600 * 1000.0, (alarms.peekNextScheduledAlarm()!!.triggerAtTime - System.currentTimeMillis()).toDouble(), 60000.0)
    }

    @Test
    fun onlyAnXmlAnswerGivesAConfigAndOnlyFailuresAreReported() {
        val fetcher = ProvidersFetcher(TestHost.app)
        server.config = config
        assertEquals(config, fetcher.fetchProviders(false))

        server.contentType = "text/html"
        // A wrong content type yields null and a log line.
        assertNull(fetcher.fetchProviders(false))
        server.status = 500
        assertNull(fetcher.fetchProviders(true))
        server.status = 200
        // An empty 200 answer gives null without a log entry, so only two of the four requests are
        // reported.
        server.config = null
        assertNull(fetcher.fetchProviders(false))

        val reports = ShadowLog.getLogsForTag("ProvidersFetcher").map { it.msg }
        assertEquals(listOf("/providers returned non-xml page (type=text/html)", "/providers returned error code 500"), reports)
        assertTrue(server.requests.size == 4)
    }
}
