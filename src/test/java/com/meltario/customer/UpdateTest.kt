/*
 * Drives the in-app update flow through the app's real screens. Each test signs in or opens a
 * screen, waits for a dialog or a started intent, and then checks what the app did. Dialogs are
 * found by polling ShadowDialog's list for an AlertDialog whose text contains a phrase. Intents
 * are found by draining the started-activity queue until one matches. canInstall sets the shadow
 * package manager's answer on whether installs may be requested, and the tests show that this
 * answer picks between handing over the APK and asking for the permission.
 */
package com.meltario.customer

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.auth.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Issue 12: the in-app update (J33-J34) against the stand-in, which offers 10115 and serves target/update.apk. */
class UpdateTest : AppTest() {

    /** FileProvider keeps each authority's roots in a static cache, which would still name an earlier test's data folder. */
    @Before
    fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    /**
     * System properties are shared by the whole JVM. Without this, a later test would still
     * download the 22-byte file that refusedDownloadFallsBackToTheBrowser points the stub.apk
     * property at.
     */
    @After
    fun forgetApk() {
        System.clearProperty("stub.apk")
    }

    /**
     * Polls every AlertDialog shown so far and keeps the last one whose window text contains text.
     * That way, the newest match wins when an earlier dialog with the same phrase is still in
     * ShadowDialog's list.
     */
    private fun shownDialog(text: String): AlertDialog {
        var found: AlertDialog? = null
        // found is assigned inside the condition, so the dialog returned is the one the last check
        // saw.
        waitFor("dialog \"$text\"") {
            found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { texts(it.window!!.decorView).contains(text) }
            found != null
        }
        return found!!
    }

    /**
     * Each check drains the started intents in order until one matches or the queue gives null.
     * Intents passed over on the way are consumed, so a later call cannot see them. 30_000 is
     * passed to waitFor because the download has to finish before the installer starts.
     */
    private fun started(what: String, match: (Intent) -> Boolean): Intent {
        var hit: Intent? = null
        waitFor(what, 30_000) { hit = generateSequence { nextStarted() }.firstOrNull(match); hit != null }
        return hit!!
    }

    /**
     * An installer hand-off is told apart as a VIEW intent on a content: URI. A VIEW of an http
     * link, such as the browser fallback, does not match.
     */
    private fun installs(i: Intent) = i.action == Intent.ACTION_VIEW && i.data?.scheme == "content"

    /**
     * Sets what canRequestPackageInstalls answers. Per the tests, true lets the app start the
     * installer at once, and false makes it ask for the install permission first.
     */
    private fun canInstall(allowed: Boolean) = shadowOf(app.packageManager).setCanRequestPackageInstalls(allowed)

    /** Signs in, starts the main screen and presses "Unduh & Pasang Otomatis" in the update dialog it shows. */
    private fun downloadFromStart(): ActivityController<MainActivity> {
        signIn()
        val main = launch(MainActivity::class.java)
        // The positive button of the dialog that names build 10115 starts the download. The
        // controller is returned so a caller can pause and resume the main screen later.
        shownDialog("Build 10115").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return main
    }

    @Test
    fun newerVersionIsOfferedSilentlyAtStart() {
        // Only the login screen is launched, with no sign-in, yet the update dialog must still
        // appear. Its message must carry both the version line and the release notes.
        launch(LoginActivity::class.java)
        val d = shownDialog("Pembaruan Pelanggan Tersedia")
        val message = texts(d.window!!.decorView)
        assertTrue(message, message.contains("v1.1.15 • Build 10115") && message.contains("Perbaikan tampilan tagihan"))
    }

    @Test
    fun checkByHandReportsUpToDateOrFailure() {
        // With the offered build lowered to 10114, the manual check from the profile tab must end
        // in the up-to-date toast.
        restartServer { it["app_update"].asJsonObject.addProperty("latest_version_code", 10114) }
        signIn()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        val check = main.findViewById<View>(R.id.layout_check_update)
        check.performClick()
        waitFor("the up-to-date toast") { toast() == "Aplikasi dsb Customer Anda sudah menggunakan versi terbaru." }
        // With the server stopped, a second press on the same row cannot connect, so the app has
        // to show the failure toast.
        server.stop()
        check.performClick()
        waitFor("the failure toast") { toast() == "Gagal mengecek pembaruan. Periksa koneksi internet." }
    }

    @Test
    fun downloadVerifiesAndHandsTheApkToTheInstaller() {
        canInstall(true)
        downloadFromStart()
        // The progress dialog is read only after the installer intent appears. At that point the
        // bar must stand at 100 and still show the verifying text.
        val install = started("the installer", ::installs)
        val progress = shownDialog("Mengunduh meltaRio v1.1.15").window!!.decorView
        assertEquals(100, progress.find(ProgressBar::class.java)!!.progress)
        assertTrue(texts(progress).contains("Verifikasi berkas pemasangan..."))
        // The URI must come from the app's own FileProvider authority. The read grant lets the
        // installer open it.
        assertEquals("com.meltario.customer.fileprovider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun withoutPermissionTheInstallWaitsForTheNextResume() {
        canInstall(false)
        val main = downloadFromStart()
        val ask = shownDialog("Izin Pemasangan Aplikasi Diperlukan")
        // Before asking, the app must already have stored the downloaded file's path in prefs. The
        // resume at 154 relies on that path.
        assertTrue(File(prefs.getPendingUpdateApkPath()).isFile)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val settings = started("the settings screen") { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        // The settings intent must target this app's own package, so the user lands on its own
        // install switch.
        assertEquals("package:com.meltario.customer", settings.dataString)
        // This drains the queue: no install intent may have started while the permission was off.
        assertTrue(generateSequence { nextStarted() }.none(::installs))
        canInstall(true)
        // Pausing and resuming simulates the user coming back from settings. Resuming with the
        // permission now on must continue the install from the stored path.
        main.pause().resume()
        started("the installer", ::installs)
        assertEquals("Izin aktif — melanjutkan pemasangan pembaruan...", toast())
        // Once the install is handed over, the pending path is reset to the empty string.
        assertEquals("", prefs.getPendingUpdateApkPath())
    }

    @Test
    fun refusedDownloadFallsBackToTheBrowser() {
        canInstall(true)
        // The HTML text is 6 + 9 + 7 = 22 bytes long, which is the size the toast at 168 must
        // report.
        val bad = File.createTempFile("bad", ".apk").apply { writeText("<html>Not found</html>"); deleteOnExit() }
        System.setProperty("stub.apk", bad.path)
        downloadFromStart()
        // No install starts for the refused file, so the first VIEW intent found is the browser
        // one. It opens the download URL directly.
        val browser = started("the browser") { it.action == Intent.ACTION_VIEW }
        assertEquals("${server.url}/download-app/customer.apk", browser.dataString)
        assertEquals("File APK terlalu kecil atau tidak lengkap (22 bytes).", toast())
    }

    /**
     * Depth-first search: the view itself if it has the wanted type, otherwise the first match
     * among its children in child order, or null when there is none.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }
}
