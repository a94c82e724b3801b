/*
 * Checks the About screen's version tap against a release feed served by a local HTTP server. A
 * newer tag must open a dialog with the release notes and a button that starts ACTION_VIEW on the
 * release page. The v1.0.0 tag, which the tests treat as the installed version, must only produce
 * a toast. Each test instance gets its own server, which aboutWithRelease starts after installing
 * its /latest handler and which stop() shuts after the test.
 */
package com.alvoza.mfgx.ui.compose.components

import android.content.Intent
import com.alvoza.mfgx.AppDriver
import com.alvoza.mfgx.config.putConfig
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    /**
     * Port 0 lets the system choose a free port; base reads that port back, so it has to be built
     * after the server is created.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}"

    /** MainActivity on About, its update_url pointing at a local server that answers release tag. */
    private fun aboutWithRelease(tag: String): AppDriver {
        server.createContext("/latest") { exchange ->
            val body = """{"tag_name":"$tag","body":"Faster gestures","html_url":"$base/releases/$tag"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val app = AppDriver()
        // update_url is stored before the first frame, so the About screen reads the local
        // server's address.
        app.activity.putConfig("update_url", "$base/latest")
        return app.frame().click("About")
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun aNewerReleaseShowsTheDialogWhichOpensTheReleasePage() {
        val app = aboutWithRelease("v2.0.0").click("Version").awaitText("Version 2.0.0 is out")
        assertTrue("Faster gestures" in app.texts())
        app.click("View release")
        val opened = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("$base/releases/v2.0.0", opened.dataString)
    }

    @Test
    fun theSameVersionOnlySaysItIsTheLatest() {
        val app = aboutWithRelease("v1.0.0").click("Version")
        // The result arrives asynchronously as a toast, so the test polls up to 100 times, 50 ms
        // apart (about 5 s), drawing a frame on each pass so the result can show.
        repeat(100) {
            if (ShadowToast.getTextOfLatestToast() != null) return@repeat
            Thread.sleep(50)
            app.frame()
        }
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast())
        assertFalse("View release" in app.texts())
    }
}
