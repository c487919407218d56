/*
 * Shows the customer's support tickets in a list with three filter chips, and opens either a
 * detail dialog or the ticket-creation screen. Tickets are fetched through CustomerRepository when
 * the view is created, on every resume and on swipe-to-refresh. The full result is kept in
 * allTickets, and applyFilter narrows it by currentFilter before handing it to TicketAdapter.
 * setFilter restyles the chips and refilters without fetching again. The binding exists only
 * between onCreateView and onDestroyView, so the asynchronous paths re-read _binding and stop when
 * it is null.
 */
package com.meltario.customer.ui.support

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.model.TicketItem
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.FragmentSupportBinding
import com.meltario.customer.ui.MainActivity
import kotlinx.coroutines.launch

class SupportFragment : Fragment() {

    /**
     * Backing field for the view binding; it is null outside the view's lifetime and is cleared in
     * onDestroyView so the fragment does not hold destroyed views.
     */
    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read while the view is absent, so it is only usable from code that runs while the
     * view exists.
     */
    private val binding get() = _binding!!

    private lateinit var repository: CustomerRepository
    private lateinit var adapter: TicketAdapter

    /**
     * Unfiltered result of the last successful load; a failed load leaves it untouched, so the
     * previously shown list survives a failed refresh.
     */
    private var allTickets = listOf<TicketItem>()
    /**
     * Kept across reloads, so every refresh reapplies the chip the user last picked.
     */
    private var currentFilter = TicketFilter.ALL

    enum class TicketFilter {
        ALL, PROCESS, RESOLVED
    }

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before loadTickets runs, because the load coroutine reads it.
        repository = CustomerRepository(requireContext())

        setupUI()
        loadTickets()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means a ticket created in CreateTicketActivity appears when
        // the user returns to this screen.
        loadTickets()
    }

    private fun setupUI() {
        binding.btnBackSupport.setOnClickListener {
            // Inside MainActivity the back button simulates a tap on the home tab instead of
            // finishing the host; any other host activity is closed.
            if (activity is MainActivity) {
                (activity as MainActivity).findViewById<View>(R.id.tab_home)?.performClick()
            } else {
                activity?.finish()
            }
        }

        binding.btnCreateTicketHeader.setOnClickListener {
            val intent = Intent(requireContext(), CreateTicketActivity::class.java)
            startActivity(intent)
        }

        // The banner card opens the same creation screen as the header button.
        binding.cardBannerCreateTicket.setOnClickListener {
            val intent = Intent(requireContext(), CreateTicketActivity::class.java)
            startActivity(intent)
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            loadTickets()
        }

        // Starts empty until the first load fills it; a row tap routes back here to show the
        // detail dialog.
        adapter = TicketAdapter(emptyList()) { ticket ->
            showTicketDetailDialog(ticket)
        }
        binding.rvTickets.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTickets.adapter = adapter

        // Filter Chips listeners
        binding.chipTicketAll.setOnClickListener { setFilter(TicketFilter.ALL) }
        binding.chipTicketProcess.setOnClickListener { setFilter(TicketFilter.PROCESS) }
        binding.chipTicketResolved.setOnClickListener { setFilter(TicketFilter.RESOLVED) }
    }

    /**
     * Records the filter, styles exactly one of the three chips as active and the other two as
     * inactive, then refilters the cached list without a network call.
     */
    private fun setFilter(filter: TicketFilter) {
        currentFilter = filter
        val activeBg = R.drawable.bg_filter_chip_active
        val inactiveBg = R.drawable.bg_filter_chip_inactive
        val activeText = ContextCompat.getColor(requireContext(), R.color.white)
        val inactiveText = ContextCompat.getColor(requireContext(), R.color.text_secondary)

        when (filter) {
            TicketFilter.ALL -> {
                binding.chipTicketAll.setBackgroundResource(activeBg)
                binding.chipTicketAll.setTextColor(activeText)
                binding.chipTicketProcess.setBackgroundResource(inactiveBg)
                binding.chipTicketProcess.setTextColor(inactiveText)
                binding.chipTicketResolved.setBackgroundResource(inactiveBg)
                binding.chipTicketResolved.setTextColor(inactiveText)
            }
            TicketFilter.PROCESS -> {
                binding.chipTicketAll.setBackgroundResource(inactiveBg)
                binding.chipTicketAll.setTextColor(inactiveText)
                binding.chipTicketProcess.setBackgroundResource(activeBg)
                binding.chipTicketProcess.setTextColor(activeText)
                binding.chipTicketResolved.setBackgroundResource(inactiveBg)
                binding.chipTicketResolved.setTextColor(inactiveText)
            }
            TicketFilter.RESOLVED -> {
                binding.chipTicketAll.setBackgroundResource(inactiveBg)
                binding.chipTicketAll.setTextColor(inactiveText)
                binding.chipTicketProcess.setBackgroundResource(inactiveBg)
                binding.chipTicketProcess.setTextColor(inactiveText)
                binding.chipTicketResolved.setBackgroundResource(activeBg)
                binding.chipTicketResolved.setTextColor(activeText)
            }
        }
        applyFilter()
    }

    /**
     * Returns early when the view is gone. Status matching ignores case, and a null status counts
     * as open, so it lands under PROCESS. PROCESS is the exact complement of RESOLVED: statuses
     * ["Closed", null, "assigned"] give RESOLVED one ticket and PROCESS two.
     */
    private fun applyFilter() {
        val binding = _binding ?: return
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

        // On an empty result the adapter keeps its previous rows, and only the visibility swap
        // hides them.
        if (filtered.isEmpty()) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvTickets.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.rvTickets.visibility = View.VISIBLE
            adapter.updateData(filtered)
        }
    }

    /**
     * Shows the refresh spinner and fetches in the view lifecycle scope, so the coroutine is
     * cancelled with the view. The spinner stops whatever the outcome.
     */
    private fun loadTickets() {
        val binding = _binding ?: return
        binding.swipeRefresh.isRefreshing = true

        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.getTickets()
            // The view may have been destroyed while loading
            val binding = _binding ?: return@launch
            binding.swipeRefresh.isRefreshing = false

            // On success the cache is replaced and the current filter is reapplied.
            result.onSuccess { list ->
                allTickets = list
                applyFilter()
            }.onFailure { error ->
                context?.let {
                    Toast.makeText(it, "Gagal memuat tiket: ${error.message}", Toast.LENGTH_SHORT).show()
                }
                // With nothing cached the empty state is shown; with a cached list the previous
                // rows stay visible.
                if (allTickets.isEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                    binding.rvTickets.visibility = View.GONE
                }
            }
        }
    }

    private fun showTicketDetailDialog(ticket: TicketItem) {
        // Falls back to an id-based number when ticketNumber is null or blank, the same rule the
        // list row uses; for example, id 42 with a blank number gives "#TK-42".
        val number = (ticket.ticketNumber?.takeIf { it.isNotBlank() }) ?: "#TK-${ticket.id}"
        val priority = ticket.priority ?: "medium"
        // Shows the raw status uppercased rather than the adapter's badge label, so "in_progress"
        // appears as "IN_PROGRESS".
        val status = (ticket.status ?: "open").uppercase()
        val subject = ticket.subject ?: "-"
        val description = ticket.description ?: "-"

        AlertDialog.Builder(requireContext())
            .setTitle("Detail Tiket $number")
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the asynchronous paths above see null and stop.
        _binding = null
    }
}
