/*
 * Shows a bottom sheet listing customer notifications fetched through CustomerRepository, lets the
 * user mark one or all of them read, and sends billing-related notifications to a tab of
 * MainActivity. onViewCreated creates the repository, wires the list and buttons, then loads the
 * data. Each load, single read and mark-all updates the header subtitle and the mark-all button,
 * then reports the new unread count to the optional callback. notificationList is the state that
 * loading replaces and that click handling and mark-all modify in place.
 */
package com.meltario.customer.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.data.model.CustomerNotification
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.BottomSheetNotificationsBinding
import com.meltario.customer.ui.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The optional callback receives the unread count after each successful load, single read or
 * mark-all; when it is null, nobody is notified.
 */
class NotificationsBottomSheet(
    private val onUnreadCountChanged: ((Int) -> Unit)? = null
) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "NotificationsBottomSheet"
    }

    private var _binding: BottomSheetNotificationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: NotificationAdapter
    private var notificationList = mutableListOf<CustomerNotification>()
    private lateinit var repository: CustomerRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The repository must exist and setupUI must have created the adapter before
        // loadNotifications, because its coroutine uses both.
        repository = CustomerRepository(requireContext())
        setupUI()
        setupListeners()
        loadNotifications()
    }

    private fun setupUI() {
        adapter = NotificationAdapter(onItemClick = { notif ->
            handleNotificationClick(notif)
        })
        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotifications.adapter = adapter

        binding.swipeRefreshNotif.setOnRefreshListener {
            loadNotifications()
        }
    }

    private fun setupListeners() {
        binding.btnNotifClose.setOnClickListener {
            dismiss()
        }

        binding.btnMarkAllRead.setOnClickListener {
            markAllAsRead()
        }
    }

    private fun loadNotifications() {
        // The spinner starts here and is cleared once the repository returns, on both success and
        // failure.
        binding.swipeRefreshNotif.isRefreshing = true

        lifecycleScope.launch {
            val result = repository.getNotifications()
            binding.swipeRefreshNotif.isRefreshing = false

            // The unread count comes with the result rather than being counted from the list. For
            // example, 3 gives "3 notifikasi baru belum dibaca" and shows the mark-all button,
            // while 0 hides the button.
            result.onSuccess { (unreadCount, list) ->
                this@NotificationsBottomSheet.notificationList = list.toMutableList()
                adapter.updateData(notificationList)

                // Show/hide empty state
                binding.layoutEmptyNotif.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE

                // Update subtitle and mark all visibility
                binding.tvNotifHeaderSubtitle.text = if (unreadCount > 0) "$unreadCount notifikasi baru belum dibaca" else "Semua notifikasi sudah dibaca"
                binding.btnMarkAllRead.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE

                onUnreadCountChanged?.invoke(unreadCount)
            }.onFailure { e ->
                Toast.makeText(requireContext(), "Gagal memuat: ${e.message}", Toast.LENGTH_SHORT).show()
                binding.tvNotifHeaderSubtitle.text = "Gagal memuat notifikasi"
            }
        }
    }

    private fun handleNotificationClick(notif: CustomerNotification) {
        // An item counts as unread only when isRead is false and status is not "read", so either
        // flag alone makes it read.
        if (!notif.isRead && notif.status != "read") {
            lifecycleScope.launch {
                repository.markNotificationRead(notif.id)
                
                // Finds the item by id and swaps in a read copy; idx is -1 if a reload has already
                // dropped that item, in which case no row changes.
                val idx = notificationList.indexOfFirst { it.id == notif.id }
                if (idx != -1) {
                    notificationList[idx] = notif.copy(status = "read", isRead = true)
                    adapter.notifyItemChanged(idx)
                }

                // Recounts locally using the same two-flag rule. For example, with 3 unread,
                // clicking one leaves 2.
                val newCount = notificationList.count { !it.isRead && it.status != "read" }
                binding.tvNotifHeaderSubtitle.text = if (newCount > 0) "$newCount notifikasi baru belum dibaca" else "Semua notifikasi sudah dibaca"
                binding.btnMarkAllRead.visibility = if (newCount > 0) View.VISIBLE else View.GONE
                onUnreadCountChanged?.invoke(newCount)
            }
        }

        // Navigasi ke Tagihan page jika notif terkait penagihan
        val type = notif.type?.lowercase() ?: ""
        val mainActivity = activity as? MainActivity
        // This check runs whatever the read state and does not wait for the coroutine above. The
        // type is matched by lowercase substring, so "INVOICE_DUE" matches, while a null type
        // becomes empty and never matches.
        if (type.contains("bill") || type.contains("invoice") || type.contains("tagihan")) {
            dismiss()
            mainActivity?.selectTab(1)
        }
    }

    private fun markAllAsRead() {
        lifecycleScope.launch {
            // The button stays disabled for the whole request, so repeated taps cannot start a
            // second call.
            binding.btnMarkAllRead.isEnabled = false
            val result = repository.markAllNotificationsRead()
            binding.btnMarkAllRead.isEnabled = true

            result.onSuccess {
                // Every item is replaced by a read copy and the whole list is redrawn; the count
                // is set to 0 without reloading.
                for (i in notificationList.indices) {
                    notificationList[i] = notificationList[i].copy(status = "read", isRead = true)
                }
                adapter.notifyDataSetChanged()

                binding.tvNotifHeaderSubtitle.text = "Semua notifikasi sudah dibaca"
                binding.btnMarkAllRead.visibility = View.GONE
                onUnreadCountChanged?.invoke(0)
            }.onFailure { e ->
                Toast.makeText(requireContext(), "Gagal: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that it does not outlive the destroyed view.
        _binding = null
    }
}
