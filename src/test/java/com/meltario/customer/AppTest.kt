package com.meltario.customer

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.notification.NotificationPoller
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.CustomerServer
import java.io.File

/**
 * Base of the app's tests: starts the stand-in server on 127.0.0.1 for each test, points the app's
 * own server setting at it, and waits for the app's background calls on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {

    lateinit var server: CustomerServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: PreferenceManager get() = PreferenceManager(app)

    @Before
    fun startServer() {
        server = CustomerServer().start()
        TokenManager(app).clearToken()
        prefs.setServerUrl(server.url)
    }

    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stopServer() {
        // A screen left open would be recreated by a later test's night-mode change.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        NotificationPoller.stop()
        server.stop()
    }

    /** Restarts the stand-in on a copy of its seed changed by [edit], and points the app at it. */
    fun restartServer(edit: (JsonObject) -> Unit) {
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject.also(edit)
        server.stop()
        server = CustomerServer(File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }).start()
        prefs.setServerUrl(server.url)
    }

    /** Signs in the way LoginActivity does: the repository's login, then token and customer saved. */
    fun signIn(identifier: String = "CN-0001", password: String = "rahasia123") {
        val data = runBlocking { CustomerRepository(app).login(identifier, password, server.url) }.getOrThrow()
        TokenManager(app).saveToken(data.token)
        prefs.saveCustomerInfo(data.customer.name, data.customer.customerCode ?: "", data.customer.phone)
    }

    /** Runs the main looper until [condition] holds, while the app's IO calls finish on their threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().also { screens += it }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Every text shown under [root], for asserting what a person would read. */
    fun texts(root: View): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.append(v.text).append('\n')
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out.toString()
    }

    fun TextView.string(): String = text.toString()
}
