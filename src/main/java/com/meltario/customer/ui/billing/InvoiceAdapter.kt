/*
 * Shows invoices in a RecyclerView, one card each with the amount in rupiah, the invoice number, a
 * status badge and a date line. The adapter holds a replaceable list that updateData swaps before
 * redrawing. Each row takes one of two layouts depending on whether its status equals "paid",
 * ignoring case. Paid rows show a payment date and a detail link. All other rows show the due date
 * and a pay button that passes the item to onPayClick. Tapping the card, or the detail link, opens
 * InvoiceDetailActivity with the invoice's fields sent as extras.
 */
package com.meltario.customer.ui.billing

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.R
import com.meltario.customer.data.model.InvoiceItem
import com.meltario.customer.databinding.ItemInvoiceBinding
import java.text.NumberFormat
import java.util.Locale

class InvoiceAdapter(
    private var items: List<InvoiceItem>,
    private val onPayClick: (InvoiceItem) -> Unit
) : RecyclerView.Adapter<InvoiceAdapter.ViewHolder>() {

    /**
     * No per-item diff is computed, so notifyDataSetChanged makes RecyclerView rebind every
     * visible row from the new list.
     */
    fun updateData(newItems: List<InvoiceItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is inflated with the parent so it gets correct layout params, but it is not
        // attached, because RecyclerView adds the row itself.
        val binding = ItemInvoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemInvoiceBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Rows are recycled, so both branches set the badge text, background and colour, the date
         * text, and the visibility of both buttons. That way a row never keeps the look of the
         * invoice it showed before.
         */
        fun bind(item: InvoiceItem) {
            val context = binding.root.context
            
            // Format rupiah
            val formatRupiah = NumberFormat.getCurrencyInstance(Locale("id", "ID")).apply {
                maximumFractionDigits = 0
            }
            
            binding.tvInvoiceAmount.text = formatRupiah.format(item.totalAmount)
            binding.tvInvoiceNumber.text = item.invoiceNumber
            
            // "PAID" and "Paid" also count as paid. Every other value, such as "unpaid" or an
            // empty string, takes the unpaid branch.
            val isPaid = item.status.equals("paid", ignoreCase = true)
            
            if (isPaid) {
                binding.tvInvoiceStatusBadge.text = "Lunas"
                binding.tvInvoiceStatusBadge.setBackgroundResource(R.drawable.bg_badge_paid)
                binding.tvInvoiceStatusBadge.setTextColor(ContextCompat.getColor(context, R.color.status_paid_text))
                
                // When paidAt is null the due date is shown instead, and "-" when both are null.
                binding.tvDateLabel.text = "Tanggal Bayar: " + (item.paidAt ?: item.dueDate ?: "-")
                binding.btnPayInvoice.visibility = View.GONE
                binding.tvDetailLink.visibility = View.VISIBLE
                
                binding.tvDetailLink.setOnClickListener {
                    openDetail(context, item, formatRupiah.format(item.totalAmount))
                }
            } else {
                binding.tvInvoiceStatusBadge.text = "Belum Lunas"
                binding.tvInvoiceStatusBadge.setBackgroundResource(R.drawable.bg_badge_unpaid)
                binding.tvInvoiceStatusBadge.setTextColor(ContextCompat.getColor(context, R.color.status_unpaid_text))
                
                binding.tvDateLabel.text = "Jatuh Tempo: " + (item.dueDate ?: "-")
                binding.btnPayInvoice.visibility = View.VISIBLE
                binding.tvDetailLink.visibility = View.GONE
                
                binding.btnPayInvoice.setOnClickListener {
                    // The button handles its own click, so paying does not also trigger the card's
                    // detail listener.
                    onPayClick(item)
                }
            }
            
            // Klik pada card untuk buka invoice detail
            binding.root.setOnClickListener {
                openDetail(context, item, formatRupiah.format(item.totalAmount))
            }
        }
        
        /**
         * The amount arrives already formatted, and a null period or due date is replaced with
         * "-", so the detail screen receives display-ready strings for those extras.
         */
        private fun openDetail(context: Context, item: InvoiceItem, formattedAmount: String) {
            val intent = Intent(context, InvoiceDetailActivity::class.java).apply {
                putExtra("invoice_id", item.id)
                putExtra("invoice_number", item.invoiceNumber)
                putExtra("amount", formattedAmount)
                putExtra("status", item.status)
                putExtra("period", item.period ?: "-")
                putExtra("due_date", item.dueDate ?: "-")
            }
            context.startActivity(intent)
        }
    }
}
