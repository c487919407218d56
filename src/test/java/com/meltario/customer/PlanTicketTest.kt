/*
 * Robolectric tests that drive the plan-change screen, the ticket lists and the ticket form
 * through their real views, signed in against the test server. Each test opens the main screen
 * with openMain. It follows the intent a click starts by launching that activity with started().
 * It reads results from RecyclerView rows, dialog texts and toasts. Loading is asynchronous, so
 * every check that depends on server data sits inside a waitFor poll. Intents are consumed from
 * one queue, so a stale intent left in it would be returned to the wrong step.
 */
package com.meltario.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.plan.ChangePlanActivity
import com.meltario.customer.ui.support.CreateTicketActivity
import com.meltario.customer.ui.support.CustomerTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Issue 9: the plan screen and its change request, the support tickets and reporting a problem (J22-J24). */
@Config(qualifiers = "w1280dp-h1600dp") // wide enough for every card of the horizontal plan list
class PlanTicketTest : AppTest() {

    /**
     * Only the dashboard's customer-code label shows that data has loaded, since it leaves the
     * "Pelanggan #-" placeholder once the customer is known.
     */
    private fun openMain(): ActivityController<MainActivity> {
        signIn()
        val controller = launch(MainActivity::class.java)
        waitFor("dashboard") { controller.get().findViewById<TextView>(R.id.tv_customer_code).text.toString() != "Pelanggan #-" }
        // Every queued started intent is discarded here, so the first started() in a test returns
        // the intent caused by the test's own click and not the leftover request.
        while (nextStarted() != null) Unit // the notification permission request
        return controller
    }

    /**
     * Polls the started-intent queue and keeps the first intent found, so the non-null assertion
     * holds once the wait's condition has been met.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        waitFor("an activity started") { nextStarted()?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Reads only the row views the RecyclerView currently has attached, not its adapter data, so
     * rows off screen are missing; the wide screen qualifier on the class keeps every plan card
     * laid out.
     */
    private fun rows(root: View, list: Int) = root.findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }

    private fun names(root: View, list: Int, label: Int) = rows(root, list).map { it.findViewById<TextView>(label).string() }

    private fun tickets(root: View) = names(root, R.id.rv_tickets, R.id.tv_ticket_number)

    /**
     * The double-bang fails the test if clicking the tab did not add a fragment tagged "support".
     */
    private fun supportTab(main: MainActivity): View {
        main.findViewById<View>(R.id.tab_support).performClick()
        return main.supportFragmentManager.findFragmentByTag("support")!!.requireView()
    }

    private fun dialogText() = texts((dialog() as AlertDialog).window!!.decorView)

    private fun Activity.root(): View = window.decorView

    @Test
    fun planScreenFiltersPlansAndRequestsAChange() {
        openMain().get().findViewById<View>(R.id.action_package).performClick()
        val screen = launch(ChangePlanActivity::class.java, started()).get()
        val plans = { names(screen.root(), R.id.rv_plans, R.id.tv_plan_name) }
        // The count is awaited before the order is compared, so the assertion does not run against
        // a half-filled list.
        waitFor("plans") { plans().size == 5 }
        assertEquals(listOf("Home 20 Mbps", "Home 50 Mbps", "Home 100 Mbps", "Hotspot Member 10 Mbps", "Hotspot Member 20 Mbps"), plans())
        // The current-plan card fills separately from the list, so it gets its own wait.
        waitFor("current plan") { screen.findViewById<TextView>(R.id.tv_current_plan_type).string() == "Layanan PPPOE" }
        assertEquals("Home 50 Mbps", screen.findViewById<TextView>(R.id.tv_current_plan_name).string())
        assertTrue(screen.findViewById<TextView>(R.id.tv_current_plan_price).string().endsWith("250.000/bln"))

        // The chips filter the same list by plan type; the results of the two clicks together
        // cover all five plans.
        screen.findViewById<View>(R.id.chip_plan_hotspot).performClick()
        waitFor("hotspot plans") { plans() == listOf("Hotspot Member 10 Mbps", "Hotspot Member 20 Mbps") }
        screen.findViewById<View>(R.id.chip_plan_pppoe).performClick()
        waitFor("pppoe plans") { plans() == listOf("Home 20 Mbps", "Home 50 Mbps", "Home 100 Mbps") }

        // Selects the row whose name matches, checks that the confirmation dialog names that plan,
        // then confirms it; the first call with a name that is not in the list throws.
        val request = { name: String ->
            rows(screen.root(), R.id.rv_plans).first { it.findViewById<TextView>(R.id.tv_plan_name).string() == name }
                .findViewById<View>(R.id.btn_select_plan).performClick()
            assertTrue(dialogText().contains(name))
            (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        request("Home 50 Mbps") // the current plan: the server refuses
        // The toast joins the screen's failure prefix with the server's refusal text for the
        // current plan.
        waitFor("refusal") { toast() == "Gagal mengajukan: Home 50 Mbps sudah menjadi paket Anda" }
        request("Home 100 Mbps")
        waitFor("answer") { dialogText().contains("Pengajuan Berhasil") }
        assertTrue(dialogText().contains("Pengajuan perubahan paket ke Home 100 Mbps telah dikirim"))
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog is what closes the plan screen.
        waitFor("screen closed") { screen.isFinishing }
    }

    @Test
    fun ticketsShowInSupportTabAndTicketsScreenWithDetailAndEmptyState() {
        val main = openMain().get()
        val support = supportTab(main)
        // Tickets are listed newest number first, for example TK-0002 above TK-0001.
        waitFor("tickets") { tickets(support) == listOf("TK-0002", "TK-0001") }
        assertTrue(texts(rows(support, R.id.rv_tickets)[0]).let { it.contains("Lampu LOS merah") && it.contains("Proses") })
        support.findViewById<View>(R.id.chip_ticket_resolved).performClick()
        waitFor("resolved tickets") { tickets(support) == listOf("TK-0001") }
        // Clicking a row opens its detail dialog, which shows status, priority and the full
        // description.
        rows(support, R.id.rv_tickets)[0].performClick()
        val detail = dialogText()
        assertTrue(detail, detail.contains("Detail Tiket TK-0001") && detail.contains("Status: RESOLVED") &&
            detail.contains("Prioritas: normal") && detail.contains("Kecepatan turun setiap jam 8 malam."))

        // The ticket shortcut lives on the home tab, so the test leaves the support tab first.
        main.findViewById<View>(R.id.tab_home).performClick()
        main.findViewById<View>(R.id.action_ticket).performClick()
        // The intent is kept and reused after the second sign-in, so both ticket screens are
        // started the same way.
        val intent = started()
        val screen = launch(CustomerTicketsActivity::class.java, intent).get()
        waitFor("tickets screen") { tickets(screen.root()) == listOf("TK-0002", "TK-0001") }
        screen.findViewById<View>(R.id.chip_ticket_process).performClick()
        waitFor("tickets in process") { tickets(screen.root()) == listOf("TK-0002") }

        // The hotspot customer's only ticket is open, so none is resolved.
        signIn("CN-0002", "hotspot123")
        // The same intent opens the list for whichever customer is signed in at launch.
        val other = launch(CustomerTicketsActivity::class.java, intent).get()
        waitFor("tickets screen") { tickets(other.root()) == listOf("TK-0003") }
        other.findViewById<View>(R.id.chip_ticket_resolved).performClick()
        // With the filter leaving no tickets, the empty layout replaces the list instead of
        // leaving a blank list.
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.layout_empty).visibility)
        assertEquals(View.GONE, other.findViewById<View>(R.id.rv_tickets).visibility)
    }

    @Test
    fun reportingAProblemRefusesEmptyFieldsAndListsTheNewTicket() {
        val controller = openMain()
        val support = supportTab(controller.get())
        // Waiting for both existing tickets makes sure the first load has finished, so the later
        // three-item check sees the refresh and not the first load.
        waitFor("tickets") { tickets(support).size == 2 }
        support.findViewById<View>(R.id.card_banner_create_ticket).performClick()
        val form = launch(CreateTicketActivity::class.java, started()).get()
        val submit = form.findViewById<View>(R.id.btn_submit_ticket)
        // Validation stops at the first empty field, so the subject error comes before the
        // description error.
        submit.performClick()
        assertEquals("Subjek tiket wajib diisi", toast())
        form.findViewById<EditText>(R.id.et_ticket_subject).setText("Wi-Fi sering putus")
        submit.performClick()
        assertEquals("Deskripsi keluhan wajib diisi", toast())
        form.findViewById<EditText>(R.id.et_ticket_desc).setText("Putus tiap 10 menit sejak kemarin.")
        // Position 1 of the priority spinner is saved as "high", as the detail check at the end
        // shows.
        form.findViewById<Spinner>(R.id.spinner_ticket_priority).setSelection(1)
        submit.performClick()
        waitFor("form closed") { form.isFinishing }
        // Three tickets exist before, so the server numbers the new one TK-0004.
        assertEquals("Tiket TK-0004 berhasil dikirim", toast())

        controller.pause().resume() // back on the Support tab
        // Resuming the main screen reloads the tab, and the new ticket appears at the top.
        waitFor("new ticket") { tickets(support) == listOf("TK-0004", "TK-0002", "TK-0001") }
        rows(support, R.id.rv_tickets)[0].performClick()
        val detail = dialogText()
        assertTrue(detail, detail.contains("Prioritas: high") && detail.contains("Wi-Fi sering putus") && detail.contains("Putus tiap 10 menit"))
    }
}
