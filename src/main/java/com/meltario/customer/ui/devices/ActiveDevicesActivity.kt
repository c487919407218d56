/*
 * Shows the customer's connected devices from CustomerRepository, with a count of active devices,
 * an online/offline badge and a per-device disconnect action. onCreate builds the binding and the
 * repository, then setupUI wires the adapter, and only then does loadDevices run. The initial
 * load, the refresh button and swipe-to-refresh all go through loadDevices. Tapping a device calls
 * confirmKickDevice, which asks for confirmation on eligible devices; confirming calls
 * executeKickDevice, which ends the session and reloads the list on success.
 */
package com.meltario.customer.ui.devices

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.model.ConnectedDevice
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityActiveDevicesBinding
import com.meltario.customer.ui.NavTab
import com.meltario.customer.ui.UnifiedNavigationHelper
import com.meltario.customer.ui.applySystemBarInsets
import com.meltario.customer.ui.wifi.ConnectedDeviceAdapter
import kotlinx.coroutines.launch

class ActiveDevicesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityActiveDevicesBinding
    private lateinit var repository: CustomerRepository
    private lateinit var adapter: ConnectedDeviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActiveDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        repository = CustomerRepository(this)

        UnifiedNavigationHelper.setupBottomNav(this, NavTab.HOME)
        setupUI()
        // Must come after setupUI, because the success path calls adapter.updateData and the
        // lateinit adapter would not be initialized yet.
        loadDevices()
    }

    private fun setupUI() {
        binding.btnBackDevices.setOnClickListener {
            finish()
        }

        binding.btnRefreshDevices.setOnClickListener {
            loadDevices()
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            loadDevices()
        }

        // The list starts empty, and every device tap goes to confirmKickDevice rather than
        // disconnecting directly.
        adapter = ConnectedDeviceAdapter(emptyList()) { device ->
            confirmKickDevice(device)
        }
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        binding.rvDevices.adapter = adapter
    }

    private fun loadDevices() {
        // The spinner is turned on for every trigger, including the button, and cleared before the
        // result is checked so it stops on both success and failure.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val result = repository.getConnectedDevices()
            binding.swipeRefresh.isRefreshing = false

            result.onSuccess { devices ->
                val activeCount = devices.count { it.active == true }
                binding.tvActiveDeviceCount.text = activeCount.toString()

                val isOnline = devices.isNotEmpty() && activeCount > 0

                // Status badge shows online only when at least one device is active
                if (isOnline) {
                    binding.layoutEmpty.visibility = View.GONE
                    binding.rvDevices.visibility = View.VISIBLE
                    binding.tvDeviceSummaryStatus.text = "● Online"
                    binding.tvDeviceSummaryStatus.setBackgroundResource(R.drawable.bg_badge_paid)
                    binding.tvDeviceSummaryStatus.setTextColor(getColor(R.color.status_paid_text))
                    adapter.updateData(devices)
                } else {
                    // The offline branch covers two cases: with no devices the empty layout
                    // replaces the list, while a list whose devices are all inactive is still
                    // shown under the Offline badge.
                    binding.layoutEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvDevices.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
                    binding.tvDeviceSummaryStatus.text = "● Offline"
                    binding.tvDeviceSummaryStatus.setBackgroundResource(R.drawable.bg_badge_unpaid)
                    binding.tvDeviceSummaryStatus.setTextColor(getColor(R.color.status_unpaid_text))
                    adapter.updateData(devices)
                }
            }.onFailure {
                // On failure the previous list, count and badge stay as they were.
                Toast.makeText(this@ActiveDevicesActivity, "Gagal memuat perangkat: ${it.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun confirmKickDevice(device: ConnectedDevice) {
        // A null kickable counts as allowed, a null id becomes 0 and fails, and the pppoe check
        // ignores case. For example, kickable=null, id=5, type="hotspot" passes, while id=null
        // goes to the else toast, as any failed condition does.
        if ((device.kickable ?: true) && (device.id ?: 0L) > 0 && !device.type.equals("pppoe", ignoreCase = true)) {
            // Null fields get placeholders so the dialog never prints "null".
            val hostname = device.hostname ?: "Perangkat"
            val ip = device.ip ?: "-"
            val mac = device.mac ?: "-"

            AlertDialog.Builder(this)
                .setTitle("Putus Sesi Perangkat?")
                .setMessage("Apakah Anda yakin ingin memutuskan koneksi perangkat ini dari jaringan:\n\nNama: $hostname\nIP: $ip\nMAC: $mac\n\nPerangkat akan terputus dan harus menghubungkan ulang koneksinya.")
                .setPositiveButton("Putus Sekarang") { _, _ ->
                    executeKickDevice(device)
                }
                .setNegativeButton("Batal", null)
                .show()
        } else {
            Toast.makeText(this, "Pemutusan sesi per perangkat tidak didukung untuk layanan PPPoE ONT.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun executeKickDevice(device: ConnectedDevice) {
        val sessionId = device.id ?: 0L
        // Returns without any message when the id is missing or not positive.
        if (sessionId <= 0) return
        // A null type is sent to kickSession as "hotspot".
        val type = device.type ?: "hotspot"

        Toast.makeText(this, "Memutuskan koneksi perangkat...", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            val result = repository.kickSession(sessionId, type)
            result.onSuccess { message ->
                Toast.makeText(
                    this@ActiveDevicesActivity,
                    message.ifBlank { "Sesi perangkat berhasil diputus" },
                    Toast.LENGTH_LONG
                ).show()
                // Reloading recomputes the count and the badge after the session ends.
                loadDevices()
            }.onFailure {
                Toast.makeText(this@ActiveDevicesActivity, "Gagal memutuskan: ${it.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
