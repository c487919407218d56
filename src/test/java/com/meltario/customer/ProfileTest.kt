/*
 * Robolectric tests of the profile tab: the profile shown from the server, password change
 * validation, theme switching across recreation, server URL change and logout. openProfile signs
 * in, opens the Profile tab and stores the controller and activity in fields. The theme test uses
 * those fields to detect when the activity has been recreated. Sign-out paths are checked through
 * the queue of started intents, with their flags, and through the token store. The server itself
 * is probed to confirm that a password change or a logout took effect there.
 */
package com.meltario.customer

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.auth.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Issue 11: the profile tab (J28-J32), signed in as CN-0001 against the stand-in. */
class ProfileTest : AppTest() {

    /**
     * Set by openProfile; the theme test replaces main each time the controller reports a new
     * activity instance.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    /** Signs in, starts the launcher and opens the Profile tab; returns the tab's view. */
    private fun openProfile(): View {
        signIn()
        screen = launch(MainActivity::class.java)
        main = screen.get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        val root = main.supportFragmentManager.findFragmentByTag("profile")!!.requireView()
        // The address line reads "Alamat…" only after the profile has arrived, so this wait marks
        // the end of loading.
        waitFor("the profile") { root.findViewById<TextView>(R.id.tv_profile_address).text.startsWith("Alamat") }
        return root
    }

    private fun click(root: View, id: Int): AlertDialog {
        root.findViewById<View>(id).performClick()
        return dialog() as AlertDialog
    }

    /**
     * Pulls started intents until one targets LoginActivity and discards the others on the way; it
     * returns null once the queue is empty.
     */
    private fun signInStarted() = generateSequence { nextStarted() }.firstOrNull { it.component?.className == LoginActivity::class.java.name }

    /** The sign-in screen was started in a cleared task, so back cannot return to the main screen. */
    private fun assertSignInStartedAlone() {
        var login: Intent? = null
        waitFor("the sign-in screen") { login = signInStarted(); login != null }
        // Masks only the two task flags, so other flags on the intent do not affect the
        // comparison.
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(cleared, login!!.flags and cleared)
    }

    /**
     * Looks at every dialog still showing, because an earlier dialog may stay open under the
     * result dialog.
     */
    private fun shown(text: String) = ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(text) }

    /**
     * Depth-first search that returns the first view of the given type, starting with the view
     * itself.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Night mode is a process-wide default, so resetting it after each test keeps the theme test
     * from leaking into others.
     */
    @After
    fun dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun profileShowsTheCustomerFromTheServer() {
        val root = openProfile()
        val shown = texts(root)
        listOf("Budi Santoso", "CN-0001", "081234567890", "Alamat: Jl. Mawar No. 1, Bandung",
            "Paket: Home 50 Mbps (50 Mbps)", server.url.removePrefix("http://")).forEach {
            assertTrue("$it in\n$shown", shown.contains(it))
        }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.card_profile_password_warning).visibility)
    }

    @Test
    fun passwordDialogChecksInputThenOnlyTheNewPasswordSignsIn() {
        val d = click(openProfile(), R.id.layout_change_password)
        val current = d.findViewById<EditText>(R.id.et_current_password)!!
        val new = d.findViewById<EditText>(R.id.et_new_password)!!
        val confirm = d.findViewById<EditText>(R.id.et_confirm_new_password)!!
        val submit = d.findViewById<View>(R.id.btn_submit_change_pass)!!
        submit.performClick()
        // The checks run in a fixed order: the current password first, then the length of the new
        // one, then the confirmation, and only then the server.
        assertEquals("Kata sandi saat ini harus diisi", current.error)
        // "abc12" is five characters, one short of the six-character minimum.
        current.setText("rahasia123"); new.setText("abc12")
        submit.performClick()
        assertEquals("Kata sandi baru minimal 6 karakter", new.error)
        new.setText("baru12345"); confirm.setText("baru12346")
        submit.performClick()
        assertEquals("Konfirmasi kata sandi tidak cocok", confirm.error)
        confirm.setText("baru12345"); current.setText("salah123")
        submit.performClick()
        waitFor("the refusal") { shown("Gagal Mengubah Sandi") }
        current.setText("rahasia123")
        submit.performClick()
        // Success shows its own dialog and closes the password dialog.
        waitFor("the success") { shown("Kata Sandi Diperbarui") && !d.isShowing }
        // A new repository logs in afresh, which proves the server now refuses the old password
        // and accepts the new one.
        val repo = CustomerRepository(app)
        assertTrue(runBlocking { repo.login("CN-0001", "rahasia123", server.url) }.isFailure)
        assertTrue(runBlocking { repo.login("CN-0001", "baru12345", server.url) }.isSuccess)
    }

    @Test
    fun themeSwitchesAreKeptAcrossTheRecreatedScreen() {
        // The profile switch turns dark, then the top bar's button turns light and dark again.
        openProfile().findViewById<View>(R.id.switch_dark_mode).performClick()
        // The profile switch gives dark; the top-bar button then gives light, then dark, so each
        // pass expects the next entry.
        val modes = listOf(true, false, true)
        modes.forEachIndexed { i, dark ->
            waitFor("the recreated screen") { screen.get() !== main }
            main = screen.get()
            // A wait whose condition holds at once, used here and after clicks to let queued work
            // finish before the assertions.
            waitFor { true }
            assertEquals(dark, prefs.isDarkMode())
            assertEquals(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            // The applied configuration must agree with the stored preference and with the global
            // night mode.
            assertEquals(dark, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            // Still on the Profile tab, with its highlight and the top bar.
            assertTrue(main.supportFragmentManager.findFragmentByTag("profile")!!.isVisible)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_indicator_profile).visibility)
            assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.view_indicator_home).visibility)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.top_bar).visibility)
            // The button is not clicked on the last pass, so no recreation is still pending when
            // the test ends.
            if (i < modes.lastIndex) main.findViewById<View>(R.id.btn_toggle_theme).performClick()
        }
    }

    @Test
    fun serverChangeSignsOutAndIgnoresEmptyOrUnchangedInput() {
        val root = openProfile()
        // An empty input and the current URL both leave the session and the stored URL unchanged.
        for (input in listOf("", server.url)) {
            val d = click(root, R.id.layout_config_server)
            d.window!!.decorView.find(EditText::class.java)!!.setText(input)
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { true }
            assertTrue(TokenManager(app).hasToken())
            assertEquals(server.url, prefs.getServerUrl())
        }
        // Neither ignored input may have started the sign-in screen.
        assertNull(signInStarted())
        val d = click(root, R.id.layout_config_server)
        d.window!!.decorView.find(EditText::class.java)!!.setText("billing.lain.example")
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals("https://billing.lain.example", prefs.getServerUrl())
        assertFalse(TokenManager(app).hasToken())
        assertEquals("URL server diperbarui. Silakan login kembali.", toast())
        assertSignInStartedAlone()
    }

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        val root = openProfile()
        // The token is read before logout so it can be replayed against the server afterwards.
        val token = TokenManager(app).getToken()!!
        val d = click(root, R.id.btn_logout)
        assertTrue(texts(d.window!!.decorView).contains("Konfirmasi Logout"))
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertSignInStartedAlone()
        assertFalse(TokenManager(app).hasToken())
        val conn = URL("${server.url}/api/customer/dashboard").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer $token")
        // The server rejects the old token with 401, so logout ended the session on the server and
        // not only on the device.
        assertEquals(401, conn.responseCode)
    }
}
