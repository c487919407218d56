/*
 * Shows plan cards in a RecyclerView, each with a name, a Rupiah price, two feature lines and a
 * select button. updateData swaps the whole list. onBindViewHolder picks the highlighted row by
 * its position. ViewHolder.bind then fills the text, applies the highlighted or plain styling, and
 * routes both button and card clicks to the caller's callback.
 */
package com.meltario.customer.ui.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.R
import com.meltario.customer.data.model.PlanItem
import com.meltario.customer.databinding.ItemPlanOptionBinding
import java.text.NumberFormat
import java.util.Locale

class PlanAdapter(
    private var plans: List<PlanItem>,
    private val onSelectClick: (PlanItem) -> Unit
) : RecyclerView.Adapter<PlanAdapter.ViewHolder>() {

    /**
     * Keeps the given list as is and redraws every row; there is no diffing, so every visible
     * holder is rebound.
     */
    fun updateData(newPlans: List<PlanItem>) {
        plans = newPlans
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemPlanOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(plan: PlanItem, isPopular: Boolean) {
            val context = binding.root.context
            // Indonesian currency format with fractions dropped, so a price of 150000 shows with
            // the Rupiah symbol, dot grouping and no decimal part.
            val idrFormat = NumberFormat.getCurrencyInstance(Locale("id", "ID")).apply {
                maximumFractionDigits = 0
            }

            binding.tvPlanName.text = plan.name
            binding.tvPlanPrice.text = idrFormat.format(plan.price)

            // Map feature notes
            val speedFeature = if (!plan.downloadSpeed.isNullOrBlank()) {
                "${plan.downloadSpeed} Kecepatan"
            } else {
                "Internet Stabil & Cepat"
            }
            binding.tvFeature1.text = speedFeature
            // A null or blank description falls back to a fixed phrase, so this line is never
            // empty.
            binding.tvFeature2.text = if (!plan.description.isNullOrBlank()) {
                plan.description
            } else {
                "Streaming & Game Lancar"
            }

            // Styling based on popularity
            if (isPopular) {
                // Both branches set the badge, card stroke and button colours, because a recycled
                // holder would otherwise keep the previous row's styling.
                binding.tvBadgePopular.visibility = View.VISIBLE
                binding.cardPlanContainer.strokeColor = ContextCompat.getColor(context, R.color.primary)
                binding.cardPlanContainer.strokeWidth = 4
                binding.btnSelectPlan.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                binding.btnSelectPlan.setTextColor(ContextCompat.getColor(context, R.color.white))
                // Width 0 hides the outline, so an outline colour left from an earlier plain bind
                // does not show.
                binding.btnSelectPlan.strokeWidth = 0
            } else {
                binding.tvBadgePopular.visibility = View.GONE
                binding.cardPlanContainer.strokeColor = ContextCompat.getColor(context, R.color.surface_border_subtle)
                binding.cardPlanContainer.strokeWidth = 2
                binding.btnSelectPlan.setBackgroundColor(ContextCompat.getColor(context, R.color.surface))
                binding.btnSelectPlan.setTextColor(ContextCompat.getColor(context, R.color.primary))
                binding.btnSelectPlan.strokeColor = ContextCompat.getColorStateList(context, R.color.primary)
                binding.btnSelectPlan.strokeWidth = 3
            }

            // Listeners are replaced on each bind, so a click reports the plan this holder shows
            // now, not one from before recycling.
            binding.btnSelectPlan.setOnClickListener {
                onSelectClick(plan)
            }

            // Also make card clickable
            binding.cardPlanContainer.setOnClickListener {
                onSelectClick(plan)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlanOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Highlight the 2nd plan, or the only plan when there is just one
        val isPopular = position == 1 || plans.size == 1
        // With three plans only index 1 is styled popular; with a single plan, index 0 is styled
        // popular through the size check.
        holder.bind(plans[position], isPopular)
    }

    override fun getItemCount(): Int = plans.size
}
