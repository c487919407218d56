/*
 * Shows Wi-Fi scan results in a RecyclerView list. submitList copies the given items into the
 * adapter's own list, which both getItemCount and onBindViewHolder read. Each bound row is filled
 * by ViewHolder.bind, which turns the raw frequency and capability string into band, channel and
 * security labels.
 */
package com.meltario.customer.ui.speedtest

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meltario.customer.databinding.ItemWifiScanBinding

class WifiScanAdapter : RecyclerView.Adapter<WifiScanAdapter.ViewHolder>() {
    private val items = mutableListOf<WifiScanItem>()

    /**
     * Replaces the whole list rather than merging, and notifyDataSetChanged makes every visible
     * row rebind; passing an empty list clears the display.
     */
    fun submitList(newItems: List<WifiScanItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWifiScanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(private val binding: ItemWifiScanBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WifiScanItem) {
            binding.tvScanSsid.text = item.ssid.ifBlank { "(Hidden Network)" }
            // Above 5925 MHz is labelled 6 GHz, 4900 MHz and above 5 GHz; everything lower counts as
            // 2.4 GHz.
            val band = if (item.frequency > 5925) "6 GHz" else if (item.frequency >= 4900) "5 GHz" else "2.4 GHz"
            // Channel from the centre frequency: 2437 MHz gives (2437-2407)/5 = 6; 5180 MHz gives
            // (5180-5000)/5 = 36; 5955 MHz gives (5955-5950)/5 = 1.
            val chan = if (item.frequency > 5925) (item.frequency - 5950) / 5 else if (item.frequency >= 4900) (item.frequency - 5000) / 5 else (item.frequency - 2407) / 5
            // Checked from most to least specific because a case-insensitive contains match on WPA
            // also hits WPA2 and WPA3 strings; for example, capabilities containing WPA2-PSK show
            // WPA2, not WPA.
            val sec = when {
                item.capabilities.contains("WPA3", true) -> "WPA3"
                item.capabilities.contains("WPA2", true) -> "WPA2"
                item.capabilities.contains("WPA", true) -> "WPA"
                item.capabilities.contains("WEP", true) -> "WEP"
                else -> "Open"
            }
            binding.tvScanDetail.text = "$band • Ch $chan • $sec"
            binding.tvScanDbm.text = "${item.rssi} dBm"
            binding.tvScanBssid.text = item.bssid
        }
    }
}
