package com.meltario.customer.ui.notification

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.R
import com.meltario.customer.data.model.CustomerNotification
import com.meltario.customer.databinding.ItemNotificationBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class NotificationAdapter(
    private var items: List<CustomerNotification> = emptyList(),
    private val onItemClick: (CustomerNotification) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * This swaps the list reference and rebinds every row.
     */
    fun updateData(newItems: List<CustomerNotification>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CustomerNotification) {
            val context = binding.root.context

            binding.tvNotifTitle.text = item.title
            binding.tvNotifMessage.text = item.message
            binding.tvNotifTime.text = formatTimestamp(item.createdAt)

            // Menentukan status dibaca
            val isUnread = !item.isRead && item.status != "read"
            
            // Dot Indikator
            binding.viewUnreadDot.visibility = if (isUnread) View.VISIBLE else View.GONE

            // UI State: Unread vs Read
            if (isUnread) {
                // Latar belakang sedikit menyala untuk yang belum dibaca
                binding.cardNotification.setCardBackgroundColor(Color.parseColor("#F0FDFA"))
                binding.tvNotifTitle.setTextColor(ContextCompat.getColor(context, R.color.brand_primary_dark))
            } else {
                // Both branches must set the card colour and title colour, or a reused row keeps
                // the unread styling.
                binding.cardNotification.setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_bg))
                binding.tvNotifTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }

            // Mapping Ikon berdasarkan tipe (bill, ticket, warning)
            val type = item.type?.lowercase() ?: ""
            // The first matching branch wins, so a type such as "bill_warning" gets the billing
            // icon. Every branch sets the icon and both tints because recycled views keep the last
            // values.
            when {
                type.contains("bill") || type.contains("invoice") || type.contains("tagihan") -> {
                    binding.ivNotifIcon.setImageResource(R.drawable.ic_nav_billing)
                    binding.ivNotifIcon.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_blue_icon))
                    binding.layoutIconContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_blue_bg))
                }
                type.contains("ticket") || type.contains("gangguan") || type.contains("support") -> {
                    binding.ivNotifIcon.setImageResource(R.drawable.ic_action_ticket)
                    binding.ivNotifIcon.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_purple_icon))
                    binding.layoutIconContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_purple_bg))
                }
                type.contains("warning") || type.contains("alert") || type.contains("isolir") -> {
                    binding.ivNotifIcon.setImageResource(R.drawable.ic_warning_triangle)
                    binding.ivNotifIcon.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_amber_icon))
                    binding.layoutIconContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_amber_bg))
                }
                else -> {
                    // Default
                    binding.ivNotifIcon.setImageResource(R.drawable.ic_bell)
                    binding.ivNotifIcon.imageTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_primary))
                    binding.layoutIconContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_primary_light))
                }
            }

            // The listener is replaced on each bind so it captures the item now shown, not the one
            // from an earlier binding.
            binding.root.setOnClickListener { onItemClick(item) }
        }

        /**
         * Returns "Baru saja" for null, blank, or less than a minute old. Future times also land
         * there because a negative diff gives mins < 1. Unparseable input falls back to the text
         * before "T".
         */
        private fun formatTimestamp(isoString: String?): String {
            if (isoString.isNullOrBlank()) return "Baru saja"
            return try {
                // Parsing ISO 8601 dalam UTC
                val sdfIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                // Anything after the first "." is cut off. Leftover text after the seconds, such
                // as "Z", is ignored by parse, so the time is always read as UTC.
                val cleanIso = isoString.substringBefore(".") // Membuang milidetik ekstra jika ada
                val date = sdfIso.parse(cleanIso) ?: return isoString

                // Each unit is floored separately. For example, a diff of 5,400,000 ms gives mins
                // 90 and hours 1, so the result is "1 jam lalu".
                val diff = System.currentTimeMillis() - date.time
                val mins = diff / 60000
                val hours = diff / 3600000
                val days = diff / 86400000

                when {
                    mins < 1 -> "Baru saja"
                    mins < 60 -> "$mins menit lalu"
                    hours < 24 -> "$hours jam lalu"
                    // Any age from 24 up to 48 hours shows "Kemarin", even if it falls on an
                    // earlier calendar day.
                    days < 2 -> "Kemarin"
                    else -> SimpleDateFormat("dd MMM yyyy, HH:mm", Locale("id", "ID")).format(date)
                }
            } catch (e: Exception) {
                isoString.substringBefore("T") // Fallback
            }
        }
    }
}
