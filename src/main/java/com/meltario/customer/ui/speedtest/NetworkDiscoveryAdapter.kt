/*
 * Lists discovered network hosts, each row showing name, IP and ping time with a router or device
 * icon. submitList replaces the adapter's own list and redraws every row. onBindViewHolder then
 * reads that list by position.
 */
package com.meltario.customer.ui.speedtest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.R
import com.meltario.customer.databinding.ItemNetworkDiscoveryBinding

class NetworkDiscoveryAdapter : RecyclerView.Adapter<NetworkDiscoveryAdapter.ViewHolder>() {

    /**
     * Owned by the adapter: submitList copies the elements in, so later changes to the caller's
     * list do not alter the rows.
     */
    private val items = mutableListOf<DiscoveryDeviceItem>()

    fun submitList(newItems: List<DiscoveryDeviceItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNetworkDiscoveryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(private val binding: ItemNetworkDiscoveryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoveryDeviceItem) {
            binding.tvDeviceName.text = item.name
            binding.tvDeviceIp.text = item.ip
            // Ping is shown as the raw millisecond count, so 12 becomes "12 ms".
            binding.tvDevicePing.text = "${item.pingMs} ms"

            // Router icon for the gateway, device icon otherwise
            if (item.isGateway) {
                // Both branches set an icon, so a recycled row never keeps the previous host's
                // icon.
                binding.ivDeviceTypeIcon.setImageResource(R.drawable.ic_router_ap)
            } else {
                binding.ivDeviceTypeIcon.setImageResource(R.drawable.ic_phone_device)
            }
        }
    }
}
