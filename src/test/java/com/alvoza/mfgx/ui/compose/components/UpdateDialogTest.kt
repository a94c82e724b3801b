package com.alvoza.mfgx.ui.compose.components

import android.content.Intent
import com.alvoza.mfgx.AppDriver
import com.alvoza.mfgx.config.putConfig
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @Test
    fun aboutChecksTheSetAddressAndTheDialogOpensTheRelease() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/latest") { exchange ->
            val body = """{"tag_name":"v2.0.0","body":"Faster gestures","html_url":"$base/releases/2.0.0"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val app = AppDriver()
            app.activity.putConfig("update_url", "$base/latest")
            app.frame().click("About").click("Version").awaitText("Version 2.0.0 is out")
            assertTrue("Faster gestures" in app.texts())
            app.click("View release")
            val opened = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("$base/releases/2.0.0", opened.dataString)
        } finally {
            server.stop(0)
        }
    }
}
