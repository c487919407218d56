/*
 * Drives the billing screens against the local test server. Each test signs in as a seeded
 * customer, opens the billing tab of MainActivity and reads invoice rows straight from the
 * RecyclerView's laid-out children. Under Robolectric a click that starts a screen only queues its
 * intent, so openDetail takes that intent and launches InvoiceDetailActivity with it, then waits
 * for the server's line items. Browser and WhatsApp intents are read from the same queue, which
 * openBilling drains first so later reads see only what a test's own click started.
 */
package com.meltario.customer

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.billing.InvoiceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Issue 7: the invoice list, invoice detail, payment method, paying online and the WhatsApp confirmation (J11-J15). */
@Config(qualifiers = "w411dp-h1600dp") // tall enough for every invoice row
class BillingTest : AppTest() {

    /**
     * Rows appear only after the fetch on another thread has returned and the adapter has laid
     * them out, so the wait polls the main looper. The loop then empties the started-activity
     * queue.
     */
    private fun openBilling(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tab_billing).performClick()
        waitFor("invoice rows") { rows(main).isNotEmpty() }
        while (nextStarted() != null) Unit // the notification permission request
        return main
    }

    /**
     * Only laid-out children count, not adapter items, so a row below the screen's bottom would be
     * missing; this is why the class config asks for a tall screen.
     */
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_invoices).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }

    private fun numbers(a: Activity) = rows(a).map { it.findViewById<TextView>(R.id.tv_invoice_number).string() }

    /**
     * first throws NoSuchElementException when no shown row carries that number, which fails the
     * test.
     */
    private fun row(a: Activity, number: String) = rows(a).first { it.findViewById<TextView>(R.id.tv_invoice_number).string() == number }

    /** Clicks [view] of the list or dashboard and opens the detail screen with the intent it started, once the server answered. */
    private fun openDetail(view: View): InvoiceDetailActivity {
        // performClick only queues the intent; the !! on the next line fails the test when the
        // click started nothing.
        view.performClick()
        val intent = nextStarted()!!
        assertEquals(InvoiceDetailActivity::class.java.name, intent.component!!.className)
        val detail = launch(InvoiceDetailActivity::class.java, intent).get()
        // The items list gets children only once the detail call has answered, so a non-empty list
        // means every field below has been bound.
        waitFor("invoice detail") { detail.findViewById<ViewGroup>(R.id.layout_items_list).childCount > 0 }
        return detail
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).string()

    /**
     * Unlike a single nextStarted() read, this polls until an intent arrives, for clicks whose
     * intent follows a network call. The intent it returns is taken off the queue.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        waitFor("an activity started") { nextStarted()?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Casts the latest dialog to the appcompat AlertDialog and collects every visible text in its
     * window, so title, message and button labels are all searchable.
     */
    private fun dialogText() = texts((dialog() as AlertDialog).window!!.decorView)

    @Test
    fun invoiceListShowsSummaryFiltersAndEmptyState() {
        val main = openBilling()
        assertEquals("Budi Santoso", main.text(R.id.tv_billing_customer_name))
        assertEquals("#CN-0001", main.text(R.id.tv_billing_customer_code))
        // The header shows an unpaid total and counts two unpaid invoices, and the list runs from
        // the newest period to the oldest.
        assertTrue(main.text(R.id.tv_billing_total_unpaid).contains("540.000"))
        assertEquals("BELUM BAYAR", main.text(R.id.tv_billing_status_badge))
        assertTrue(main.text(R.id.tv_billing_next_due).contains("(2 tagihan)"))
        assertEquals(listOf("INV-2026-12-0001", "INV-2026-11-0001", "INV-2026-10-0001", "INV-2026-09-0001"), numbers(main))
        // The paid date is shown as the raw server string, with no reformatting.
        assertTrue(texts(row(main, "INV-2026-10-0001")).contains("Tanggal Bayar: 2026-10-18 19:02:00"))

        main.findViewById<View>(R.id.chip_filter_unpaid).performClick()
        // The chip filters the same list in place and keeps newest-first order; the wait lets the
        // adapter's update be laid out.
        waitFor("unpaid rows") { numbers(main) == listOf("INV-2026-12-0001", "INV-2026-11-0001") }
        assertTrue(texts(rows(main)[0]).contains("Belum Lunas"))
        main.findViewById<View>(R.id.chip_filter_paid).performClick()
        waitFor("paid rows") { numbers(main) == listOf("INV-2026-10-0001", "INV-2026-09-0001") }

        // A customer with every invoice paid: no unpaid ones to show.
        signIn("CN-0002", "hotspot123")
        // A new MainActivity is needed because the first one still holds the first customer's
        // data; signIn only replaced the stored token and customer info.
        val other = launch(MainActivity::class.java).get()
        other.findViewById<View>(R.id.tab_billing).performClick()
        waitFor("paid rows") { numbers(other) == listOf("INV-2026-12-0002") }
        assertEquals("LUNAS", other.text(R.id.tv_billing_status_badge))
        other.findViewById<View>(R.id.chip_filter_unpaid).performClick()
        // Other tabs carry views with the same ids, so the empty-state view is looked up inside
        // the billing fragment's own view.
        val billing = other.supportFragmentManager.findFragmentByTag("billing")!!.requireView()
        assertEquals(View.VISIBLE, billing.findViewById<View>(R.id.layout_empty).visibility)
        assertEquals(View.GONE, other.findViewById<View>(R.id.rv_invoices).visibility)
    }

    @Test
    fun invoiceDetailOpensFromRowPayButtonAndDashboard() {
        val main = openBilling()
        // The whole row is clickable and opens the detail screen for that invoice.
        val detail = openDetail(row(main, "INV-2026-12-0001"))
        assertEquals("INV-2026-12-0001", detail.text(R.id.tv_detail_invoice_num))
        assertTrue(detail.text(R.id.tv_detail_amount).contains("275.000"))
        assertEquals("Periode Tagihan: Desember 2026", detail.text(R.id.tv_detail_period))
        assertEquals("Batas Waktu Bayar: 2026-12-20", detail.text(R.id.tv_detail_due))
        assertEquals("Belum Bayar", detail.text(R.id.tv_detail_status))
        val items = texts(detail.findViewById(R.id.layout_items_list))
        // The line items show description, unit price and subtotal.
        assertTrue(items, items.contains("Kabel LAN tambahan") && items.contains("25.000") && items.contains("250.000"))
        assertEquals("Bank BCA", detail.text(R.id.tv_bank_name_label))
        assertEquals("1234567890", detail.text(R.id.tv_bank_account_num))
        assertEquals("a.n. PT Contoh Jaringan Nusantara", detail.text(R.id.tv_bank_account_holder))

        // The row's pay button opens the same detail screen, here for the November invoice.
        val viaPay = openDetail(row(main, "INV-2026-11-0001").findViewById(R.id.btn_pay_invoice))
        assertEquals("Periode Tagihan: November 2026", viaPay.text(R.id.tv_detail_period))

        // For a paid row the detail link opens the screen; there the pay button is disabled and
        // relabelled, and the payment methods card is hidden.
        val paid = openDetail(row(main, "INV-2026-10-0001").findViewById(R.id.tv_detail_link))
        assertEquals("Sudah Lunas", paid.text(R.id.tv_detail_status))
        val payButton = paid.findViewById<Button>(R.id.btn_pay_now_detail)
        assertFalse(payButton.isEnabled)
        assertEquals("Tagihan Sudah Lunas", payButton.string())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.card_payment_methods).visibility)

        main.findViewById<View>(R.id.tab_home).performClick()
        // The customer code keeps its placeholder text until the dashboard's data has arrived.
        waitFor("dashboard") { main.findViewById<TextView>(R.id.tv_customer_code).text.toString() != "Pelanggan #-" }
        val fromDashboard = openDetail(main.findViewById(R.id.btn_pay_now))
        // The dashboard's pay button passes invoice id 104 and the due date as extras, and the
        // detail screen loads the same invoice as the billing row.
        assertEquals(104L, fromDashboard.intent.getLongExtra("invoice_id", 0))
        assertEquals("2026-12-20", fromDashboard.intent.getStringExtra("due_date"))
        assertEquals("INV-2026-12-0001", fromDashboard.text(R.id.tv_detail_invoice_num))
    }

    @Test
    fun paymentMethodSwitchesScreenAndCopiesAccountNumber() {
        val detail = openDetail(row(openBilling(), "INV-2026-12-0001"))
        val bank = detail.findViewById<View>(R.id.layout_bank_details)
        val payButton = detail.findViewById<Button>(R.id.btn_pay_now_detail)
        // Choosing manual transfer shows the bank details and relabels the pay button; choosing
        // online hides them again. Both happen on the click itself, so no wait is needed.
        detail.findViewById<View>(R.id.card_opt_manual).performClick()
        assertEquals(View.VISIBLE, bank.visibility)
        assertEquals("Konfirmasi via WhatsApp", payButton.string())
        detail.findViewById<View>(R.id.card_opt_online).performClick()
        assertEquals(View.GONE, bank.visibility)
        assertEquals("Bayar Sekarang", payButton.string())

        // Copying puts the account number on the clipboard and confirms it in a toast.
        detail.findViewById<View>(R.id.btn_copy_bank_account).performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals("1234567890", clip.getItemAt(0).text.toString())
        assertEquals("Nomor rekening berhasil disalin: 1234567890", toast())
    }

    @Test
    fun payingOnlineOpensTheCheckoutPage() {
        val detail = openDetail(row(openBilling(), "INV-2026-12-0001"))
        detail.findViewById<View>(R.id.btn_pay_now_detail).performClick()
        // The toast is shown at once, before the server has answered.
        assertEquals("Mempersiapkan transaksi pembayaran...", toast())
        val opened = started()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The checkout URL sits under the same base URL as the API.
        assertEquals("${server.url}/pay/checkout/INV-2026-12-0001", opened.dataString)
    }

    @Test
    fun payAnswersWithoutUrlPaidInvoiceAndFailedCall() {
        // The provider offers its gateway as manual transfer only: the screen sends its fixed key,
        // the answer has instructions and no URL.
        restartServer { it.getAsJsonArray("gateways")[1].asJsonObject.addProperty("category", "manual") }
        val main = openBilling()

        val detail = openDetail(row(main, "INV-2026-12-0001"))
        val payButton = detail.findViewById<View>(R.id.btn_pay_now_detail)
        payButton.performClick()
        waitFor("instructions") { dialog()?.isShowing == true && dialogText().contains("Instruksi Pembayaran") }
        assertTrue(dialogText().contains("Tulis nomor tagihan INV-2026-12-0001 pada berita transfer."))
        // Without a URL no browser intent is started; the instructions dialog is the whole answer.
        assertEquals(null, nextStarted())
        // Dismissed so that the later isShowing check can only match the failure dialog.
        dialog()!!.dismiss()

        // A paid invoice is refused before any call.
        val paid = openDetail(row(main, "INV-2026-10-0001").findViewById(R.id.tv_detail_link))
        paid.findViewById<View>(R.id.btn_pay_now_detail).performClick()
        // The refusal is a toast with no server call, so nothing is started.
        assertEquals("Tagihan ini sudah lunas.", toast())
        assertEquals(null, nextStarted())

        // The call fails (the session has ended): the failure dialog offers the WhatsApp confirmation.
        TokenManager(app).clearToken()
        // This is the unpaid invoice's button on the first detail screen, which stays open. With
        // the token cleared the request carries no Authorization header.
        payButton.performClick()
        waitFor("failure dialog") { dialog()?.isShowing == true && dialogText().contains("Pembayaran Online Gagal") }
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The failure dialog's positive button starts the WhatsApp confirmation.
        assertEquals("api.whatsapp.com", started().data!!.host)
    }

    @Test
    fun confirmingOnWhatsAppSendsInvoiceNumberAndAmount() {
        val detail = openDetail(row(openBilling(), "INV-2026-12-0001"))
        detail.findViewById<View>(R.id.btn_confirm_whatsapp_detail).performClick()
        val uri: Uri = nextStarted()!!.data!!
        assertEquals("api.whatsapp.com", uri.host)
        // The admin number comes from the server, and the message text carries invoice number,
        // amount and company name.
        assertEquals("6281298765432", uri.getQueryParameter("phone"))
        val text = uri.getQueryParameter("text")!!
        assertTrue(text, text.contains("No. Tagihan: INV-2026-12-0001") && text.contains("275.000") && text.contains("Contoh Net"))
    }
}
