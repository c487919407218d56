/*
 * Shows a list of connected devices. Each row has a name, an icon guessed from that name, IP,
 * SSID, a time or MAC line, and an optional kick button. updateData replaces the whole list and
 * refreshes every row. The kick callback is set at construction, and the button appears only when
 * a callback exists and the device qualifies.
 */
package com.meltario.customer.ui.wifi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meltario.customer.R
import com.meltario.customer.data.model.ConnectedDevice
import com.meltario.customer.databinding.ItemConnectedDeviceBinding

class ConnectedDeviceAdapter(
    private var devices: List<ConnectedDevice>,
    private val onKickClick: ((ConnectedDevice) -> Unit)? = null
) :
    RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemConnectedDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: ConnectedDevice) {
            // Set hostname/name
            val name = device.hostname?.takeIf { it.isNotBlank() } ?: "Perangkat Klien"
            // A null, empty or blank hostname falls back to the fixed label.
            binding.tvDeviceHostname.text = name

            // Pick icon from keywords in the hostname
            val lowerName = name.lowercase()
            // Keywords are tested in order as substrings, and the first match wins. A name
            // containing both "tv" and "laptop" gets the TV icon. Short keys like "tv" and "pc"
            // also match inside longer words. The fallback label matches none of them and gets the
            // phone icon.
            when {
                lowerName.contains("tv") -> {
                    binding.ivDeviceIcon.setImageResource(R.drawable.ic_tv)
                }
                lowerName.contains("laptop") || lowerName.contains("asus") || lowerName.contains("pc") || lowerName.contains("lenovo") || lowerName.contains("macbook") -> {
                    binding.ivDeviceIcon.setImageResource(R.drawable.ic_laptop)
                }
                lowerName.contains("printer") || lowerName.contains("epson") || lowerName.contains("canon") -> {
                    binding.ivDeviceIcon.setImageResource(R.drawable.ic_printer)
                }
                else -> {
                    binding.ivDeviceIcon.setImageResource(R.drawable.ic_phone)
                }
            }

            // Set IP address
            binding.tvDeviceIp.text = device.ip ?: "-"

            // Set SSID
            val activeSsid = device.ssid?.takeIf { it.isNotBlank() } ?: "WiFi"
            // A null or blank SSID is shown as "WiFi".
            binding.tvDeviceSsid.text = "Terhubung ke SSID: $activeSsid"

            // Set time/uptime, falling back to the MAC address
            val timeText = device.uptime?.takeIf { it.isNotBlank() && it != "-" }
                ?: device.mac?.takeIf { it.isNotBlank() && it != "-" }
                ?: "Aktif sekarang"
            // A value of "-" counts as missing just like blank text, so it moves on to the next
            // fallback.
            binding.tvDeviceTime.text = timeText

            // Kick out button visibility logic
            val canKick = device.kickable != false && (device.id ?: 0L) > 0L && !device.type.equals("pppoe", ignoreCase = true)
            // Kicking needs three things: kickable not explicitly false (null is allowed), an id
            // above zero (null counts as 0), and a type other than pppoe in any letter case. For
            // example, kickable null, id 5 and type "PPPoE" hide the button.
            if (canKick && onKickClick != null) {
                binding.btnKickDevice.visibility = View.VISIBLE
                // The listener captures the device bound right now, and rebinding the holder
                // replaces it.
                binding.btnKickDevice.setOnClickListener {
                    onKickClick.invoke(device)
                }
            } else {
                binding.btnKickDevice.visibility = View.GONE
                // Holders are recycled, so the listener is cleared along with hiding the button.
                // This drops any lambda still holding a device from an earlier bind.
                binding.btnKickDevice.setOnClickListener(null)
            }
        }
    }

    fun updateData(newDevices: List<ConnectedDevice>) {
        devices = newDevices
        // Every row is rebound, with no diffing and no item animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemConnectedDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the list set most recently, either by the constructor or by updateData.
        val item = devices[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = devices.size
}
