/*
 * Shows the customer's support tickets in a list that can be narrowed by status chips, and opens a
 * detail dialog when a row is tapped. loadTickets fetches from CustomerRepository into allTickets.
 * applyFilter then derives the visible rows from allTickets and currentFilter. setFilter only
 * changes currentFilter and the chip styling before calling applyFilter again. setupUI must run
 * before the first load, because applyFilter uses the lateinit adapter.
 */
package com.meltario.customer.ui.support

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.model.TicketItem
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityCustomerTicketsBinding
import com.meltario.customer.ui.NavTab
import com.meltario.customer.ui.UnifiedNavigationHelper
import com.meltario.customer.ui.applySystemBarInsets
import kotlinx.coroutines.launch

/**
 * Customer Tickets Activity.
 * Lists the customer's support tickets with status filters and a detail dialog.
 */
class CustomerTicketsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCustomerTicketsBinding
    private lateinit var repository: CustomerRepository
    private lateinit var adapter: TicketAdapter

    /**
     * Holds the unfiltered result of the last successful fetch. A failed fetch leaves it
     * unchanged, so switching filters still works on the earlier data.
     */
    private var allTickets: List<TicketItem> = emptyList()
    /**
     * Starts as ALL. It is changed only by setFilter and read by applyFilter, so a reload keeps
     * whichever chip was last chosen.
     */
    private var currentFilter = TicketFilter.ALL

    enum class TicketFilter { ALL, PROCESS, RESOLVED }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerTicketsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        repository = CustomerRepository(this)
        UnifiedNavigationHelper.setupBottomNav(this, NavTab.SUPPORT)

        // Order matters: loadTickets can end in applyFilter, which touches the adapter and would
        // throw if setupUI had not created it yet.
        setupUI()
        loadTickets()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first start right after onCreate,
        // so tickets are fetched again, for example after CreateTicketActivity finishes.
        loadTickets()
    }

    private fun setupUI() {
        binding.btnBackTickets.setOnClickListener { finish() }

        binding.btnCreateTicketHeader.setOnClickListener {
            startActivity(Intent(this, CreateTicketActivity::class.java))
        }
        binding.cardBannerCreateTicket.setOnClickListener {
            startActivity(Intent(this, CreateTicketActivity::class.java))
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        // Pull-to-refresh uses the same load path, and loadTickets turns the spinner off itself.
        binding.swipeRefresh.setOnRefreshListener {
            loadTickets()
        }

        // Starts with no rows; real data arrives through updateData in applyFilter. A tapped row
        // goes to showTicketDetailDialog.
        adapter = TicketAdapter(
            emptyList(),
            { ticket -> showTicketDetailDialog(ticket) }
        )
        binding.rvTickets.layoutManager = LinearLayoutManager(this)
        binding.rvTickets.adapter = adapter

        binding.chipTicketAll.setOnClickListener { setFilter(TicketFilter.ALL) }
        binding.chipTicketProcess.setOnClickListener { setFilter(TicketFilter.PROCESS) }
        binding.chipTicketResolved.setOnClickListener { setFilter(TicketFilter.RESOLVED) }
    }

    /**
     * Each branch restyles all three chips, so exactly one looks active whatever the previous
     * state was.
     */
    private fun setFilter(filter: TicketFilter) {
        currentFilter = filter
        val activeRes = R.drawable.bg_filter_chip_active
        val inactiveRes = R.drawable.bg_filter_chip_inactive
        val colorActive = ContextCompat.getColor(this, R.color.white)
        val colorInactive = ContextCompat.getColor(this, R.color.text_secondary)

        when (filter) {
            TicketFilter.ALL -> {
                binding.chipTicketAll.setBackgroundResource(activeRes)
                binding.chipTicketAll.setTextColor(colorActive)
                binding.chipTicketProcess.setBackgroundResource(inactiveRes)
                binding.chipTicketProcess.setTextColor(colorInactive)
                binding.chipTicketResolved.setBackgroundResource(inactiveRes)
                binding.chipTicketResolved.setTextColor(colorInactive)
            }
            TicketFilter.PROCESS -> {
                binding.chipTicketAll.setBackgroundResource(inactiveRes)
                binding.chipTicketAll.setTextColor(colorInactive)
                binding.chipTicketProcess.setBackgroundResource(activeRes)
                binding.chipTicketProcess.setTextColor(colorActive)
                binding.chipTicketResolved.setBackgroundResource(inactiveRes)
                binding.chipTicketResolved.setTextColor(colorInactive)
            }
            TicketFilter.RESOLVED -> {
                binding.chipTicketAll.setBackgroundResource(inactiveRes)
                binding.chipTicketAll.setTextColor(colorInactive)
                binding.chipTicketProcess.setBackgroundResource(inactiveRes)
                binding.chipTicketProcess.setTextColor(colorInactive)
                binding.chipTicketResolved.setBackgroundResource(activeRes)
                binding.chipTicketResolved.setTextColor(colorActive)
            }
        }
        applyFilter()
    }

    /**
     * PROCESS and RESOLVED are exact complements, so every ticket falls into exactly one of them.
     * A null status counts as "open", so it goes to PROCESS, and so does any unrecognised value.
     * For example, "Closed" lowercases to "closed" and goes to RESOLVED, while "pending" goes to
     * PROCESS.
     */
    private fun applyFilter() {
        val filtered = when (currentFilter) {
            TicketFilter.ALL -> allTickets
            TicketFilter.PROCESS -> allTickets.filter {
                val s = it.status?.lowercase() ?: "open"
                s != "resolved" && s != "closed" && s != "selesai"
            }
            TicketFilter.RESOLVED -> allTickets.filter {
                val s = it.status?.lowercase() ?: "open"
                s == "resolved" || s == "closed" || s == "selesai"
            }
        }

        // When nothing matches, the adapter is not updated: it keeps its previous rows, but the
        // list view is hidden behind the empty layout.
        if (filtered.isEmpty()) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvTickets.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.rvTickets.visibility = View.VISIBLE
            adapter.updateData(filtered)
        }
    }

    private fun loadTickets() {
        // The spinner is switched on before the launch and switched off once a result comes back,
        // whether it succeeded or failed.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val result = repository.getTickets()
            binding.swipeRefresh.isRefreshing = false

            result.onSuccess { fetchedTickets ->
                allTickets = fetchedTickets
                applyFilter()
            }

            result.onFailure { error ->
                Toast.makeText(
                    this@CustomerTicketsActivity,
                    "Gagal memuat tiket: ${error.message}",
                    Toast.LENGTH_SHORT
                ).show()
                // If tickets from an earlier load exist, they stay on screen and only the toast
                // reports the error. The empty state is shown only when nothing has ever loaded.
                if (allTickets.isEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                    binding.rvTickets.visibility = View.GONE
                }
            }
        }
    }

    private fun showTicketDetailDialog(ticket: TicketItem) {
        // A null or blank ticketNumber falls back to the id; for example, id 42 gives "#TK-42".
        val ticketNum = ticket.ticketNumber?.takeIf { it.isNotBlank() } ?: "#TK-${ticket.id}"
        val priority = (ticket.priority ?: "medium")
        // Only the status is uppercased for display, so "in_progress" shows as "IN_PROGRESS",
        // while the priority is shown as stored, or as "medium" when it is null.
        val status = (ticket.status ?: "open").uppercase()
        val subject = ticket.subject ?: "-"
        val description = ticket.description ?: "-"

        AlertDialog.Builder(this)
            .setTitle("Detail Tiket $ticketNum")
            .setMessage(
                "Status: $status\n" +
                "Prioritas: $priority\n\n" +
                "Subjek:\n$subject\n\n" +
                "Keterangan Kendala:\n$description\n\n" +
                "Dibuat: ${ticket.createdAt ?: "-"}"
            )
            .setPositiveButton("Tutup", null)
            .show()
    }
}
