/*
 * Renders TicketItem rows for the support list and maps each ticket's status string to a badge
 * label, colours and icon. The owning fragment passes a click callback at construction and swaps
 * in the whole list through updateData after each filter change or reload. Rows are bound by
 * position against the current tickets list.
 */
package com.meltario.customer.ui.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.R
import com.meltario.customer.data.model.TicketItem
import com.meltario.customer.databinding.ItemTicketBinding

/**
 * The list reference is replaced wholesale by updateData and never modified in place.
 */
class TicketAdapter(
    private var tickets: List<TicketItem>,
    private val onItemClick: (TicketItem) -> Unit
) : RecyclerView.Adapter<TicketAdapter.ViewHolder>() {

    /**
     * Replaces the list and rebinds every visible row, with no diffing; the fragment passes an
     * already filtered list.
     */
    fun updateData(newTickets: List<TicketItem>) {
        this.tickets = newTickets
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(tickets[position])
    }

    override fun getItemCount(): Int = tickets.size

    inner class ViewHolder(private val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(ticket: TicketItem) {
            val context = binding.root.context
            // Falls back to "#TK-" plus the id when ticketNumber is null or blank, matching the
            // detail dialog's header.
            val number = (ticket.ticketNumber?.takeIf { it.isNotBlank() }) ?: "#TK-${ticket.id}"
            binding.tvTicketNumber.text = number
            binding.tvTicketSubject.text = ticket.subject ?: "-"
            binding.tvTicketDate.text = ticket.createdAt ?: "-"

            // Lowercased before matching, so "RESOLVED" and "resolved" bind alike; a null status
            // becomes "open".
            val status = (ticket.status ?: "open").lowercase()
            // Each branch sets all six properties (badge text, badge background, badge text
            // colour, icon, icon tint and icon background), so a recycled row never keeps styling
            // from the previous ticket. Any status outside the first two groups, including "open",
            // gets the waiting style, even though the fragment's PROCESS filter also lists such
            // tickets.
            when (status) {
                "proses", "in_progress", "assigned" -> {
                    binding.tvTicketStatusBadge.text = "Proses"
                    binding.tvTicketStatusBadge.setBackgroundResource(R.drawable.bg_badge_unpaid)
                    binding.tvTicketStatusBadge.setTextColor(ContextCompat.getColor(context, R.color.status_warning_text))
                    binding.ivTicketIcon.setImageResource(R.drawable.ic_wrench)
                    binding.ivTicketIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary))
                    binding.layoutTicketIconBg.setBackgroundResource(R.drawable.bg_quick_action)
                }
                "resolved", "closed", "selesai" -> {
                    binding.tvTicketStatusBadge.text = "Selesai"
                    binding.tvTicketStatusBadge.setBackgroundResource(R.drawable.bg_badge_paid)
                    binding.tvTicketStatusBadge.setTextColor(ContextCompat.getColor(context, R.color.status_paid_text))
                    binding.ivTicketIcon.setImageResource(R.drawable.ic_check_circle_green)
                    binding.ivTicketIcon.setColorFilter(ContextCompat.getColor(context, R.color.success))
                    binding.layoutTicketIconBg.setBackgroundResource(R.drawable.bg_badge_online)
                }
                else -> {
                    binding.tvTicketStatusBadge.text = "Menunggu"
                    binding.tvTicketStatusBadge.setBackgroundResource(R.drawable.bg_badge_unpaid)
                    binding.tvTicketStatusBadge.setTextColor(ContextCompat.getColor(context, R.color.primary))
                    binding.ivTicketIcon.setImageResource(R.drawable.ic_info)
                    binding.ivTicketIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary))
                    binding.layoutTicketIconBg.setBackgroundResource(R.drawable.bg_quick_action)
                }
            }

            // The listener is reassigned on every bind, so a recycled view reports the ticket it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick(ticket)
            }
        }
    }
}
