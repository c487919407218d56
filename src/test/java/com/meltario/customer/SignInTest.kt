/*
 * Robolectric tests of the sign-in flow: the token gate in the launcher, night mode applied at app
 * start, field validation, server errors, the partner card with its dialogs, and the hidden
 * server-URL dialog. Each test drives LoginActivity through its real views. Outcomes are read from
 * started intents, toasts, TextInputLayout errors and stored preferences. The partner card text
 * and logo come from the configured server. So the order in which a test sets the URL and opens
 * the screen decides which text appears.
 */
package com.meltario.customer

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.textfield.TextInputLayout
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SignInTest : AppTest() {

    /** The shown dialog whose texts contain [title] (the silent update check may show its own). */
    private fun shownDialog(title: String): AlertDialog = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>().last { it.isShowing && texts(it.window!!.decorView).contains(title) }

    private fun login() = launch(LoginActivity::class.java).get()

    /**
     * Fills both fields and presses the login button; the values are passed untrimmed so the
     * screen's own trimming is exercised.
     */
    private fun AppCompatActivity.type(id: String, password: String) {
        findViewById<EditText>(R.id.et_identifier).setText(id)
        findViewById<EditText>(R.id.et_password).setText(password)
        findViewById<View>(R.id.btn_login).performClick()
    }

    @Test
    fun j01_launcherGatesOnTokenAndAppAppliesNightMode() {
        // With no token stored, the launcher starts the sign-in screen and finishes itself.
        val gate = launch(MainActivity::class.java).get()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(gate.isFinishing)

        signIn()
        val main = launch(MainActivity::class.java).get()
        assertTrue(main.supportFragmentManager.findFragmentByTag("dashboard")!!.isVisible)
        // The top bar stays hidden while the dashboard tab is showing.
        assertEquals(View.GONE, main.findViewById<View>(R.id.top_bar).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_indicator_home).visibility)

        prefs.setDarkMode(true)
        // Calling the application's onCreate again re-applies the stored dark-mode preference to
        // the global night mode.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        prefs.setDarkMode(false)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun j02_signInStoresSessionAndOpensMainScreen() {
        val screen = login()
        // Spaces around the identifier are trimmed before it is sent, so the stored customer code
        // is "CN-0001".
        screen.type("  CN-0001 ", "rahasia123")
        waitFor("the main screen") { screen.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("Selamat datang, Budi Santoso!", toast())
        assertTrue(TokenManager(app).hasToken())
        assertEquals("Budi Santoso", prefs.getCustomerName())
        assertEquals("CN-0001", prefs.getCustomerCode())
        assertEquals(server.url, prefs.getServerUrl())
    }

    @Test
    fun j02_emptyFieldsAreRefusedAndWrongPasswordShowsServerMessage() {
        val screen = login()
        val tilId = screen.findViewById<TextInputLayout>(R.id.til_identifier)
        val tilPw = screen.findViewById<TextInputLayout>(R.id.til_password)
        // An identifier made only of spaces counts as empty.
        screen.type("   ", "rahasia123")
        assertEquals("ID Pelanggan, HP, Email atau PPPoE wajib diisi", tilId.error)
        screen.type("CN-0001", "  ")
        // The identifier error is cleared on the next attempt, and only the password error
        // remains.
        assertNull(tilId.error)
        assertEquals("Kata sandi wajib diisi", tilPw.error)
        waitFor { true }
        // No request was sent: the button stays enabled, no toast is shown and no screen is
        // started.
        assertTrue(screen.findViewById<View>(R.id.btn_login).isEnabled)
        assertNull(toast())
        assertNull(nextStarted())

        screen.type("CN-0001", "salah")
        waitFor("the refusal") { toast() != null }
        assertEquals("ID Pelanggan atau kata sandi salah", toast())
        // A refusal from the server is shown as a toast, not as a field error, and leaves no
        // token.
        assertNull(tilPw.error)
        assertTrue(screen.findViewById<View>(R.id.btn_login).isEnabled)
        assertTrue(!screen.isFinishing && !TokenManager(app).hasToken())
        assertNull(nextStarted())
    }

    @Test
    fun j03_partnerCardFromServerAndItsDialog() {
        val screen = login()
        val logo = screen.findViewById<ImageView>(R.id.iv_partner_logo)
        // The logo is fetched after the screen opens, so it becomes visible only after loading.
        waitFor("the partner logo") { logo.visibility == View.VISIBLE }
        assertEquals("Contoh Net • NIB 0123456789012", screen.findViewById<TextView>(R.id.tv_partner_card_subtitle).string())
        assertEquals(64, (logo.drawable as BitmapDrawable).bitmap.width)
        // Once the fetched logo shows, the built-in icon is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_partner_icon).visibility)

        screen.findViewById<View>(R.id.btn_partner_isp_card).performClick()
        val d = shownDialog("Kemitraan Resmi & Upstream ISP")
        val shown = texts(d.window!!.decorView)
        listOf("PT Contoh Jaringan Nusantara", "NIB 0123456789012", "Internet rumah (PPPoE) dan Hotspot",
            "Penyedia layanan internet fiber").forEach { assertTrue(it, shown.contains(it)) }
        // The neutral button of the partner dialog opens the partner's website as a VIEW intent.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitFor { true }
        val web = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://contoh-net.example", web.dataString)
    }

    @Test
    fun j04_helpDialog() {
        val screen = login()
        // The help text includes the partner name, so the test waits for the partner data first.
        waitFor("the partner card") { screen.findViewById<TextView>(R.id.tv_partner_card_subtitle).string().startsWith("Contoh Net") }
        screen.findViewById<View>(R.id.tv_btn_help).performClick()
        val shown = texts(shownDialog("Bantuan Masuk Layanan").window!!.decorView)
        assertTrue(shown.contains("Username Akun PPPoE Anda"))
        assertTrue(shown.contains("Customer Service ISP Contoh Net."))
    }

    @Test
    fun j05_longPressLogoSetsServerAndRefetchesPartner() {
        // The test expects no answer from this URL, so the card keeps its built-in text until the
        // server is set.
        prefs.setServerUrl("http://127.0.0.1:1")
        val screen = login()
        val subtitle = screen.findViewById<TextView>(R.id.tv_partner_card_subtitle)
        waitFor { true }
        assertEquals("Contoh Jaringan Sejahtera • Izin ISP Kominfo RI", subtitle.string())

        fun setServer(text: String) {
            screen.findViewById<View>(R.id.iv_login_logo).performLongClick()
            val d = shownDialog("Pengaturan Server")
            findEdit(d.window!!.decorView)!!.setText(text)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
        }
        // Spaces and the trailing slash are stripped before the URL is saved, and saving triggers
        // a new partner fetch.
        setServer("  ${server.url}/ ")
        assertEquals(server.url, prefs.getServerUrl())
        assertEquals("URL server kustom disimpan", toast())
        waitFor("the refetched partner") { subtitle.string() == "Contoh Net • NIB 0123456789012" }

        // Clearing earlier toasts lets the null check below see only what the blank input caused.
        ShadowToast.reset()
        setServer("   ")
        assertEquals(server.url, prefs.getServerUrl())
        assertNull(toast())
    }

    /** The dialog's EditText, which the screen builds in code without an id. */
    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
