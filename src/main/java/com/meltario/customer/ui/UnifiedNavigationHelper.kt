/*
 * Styles a shared bottom navigation bar inside the given activity and makes its four tabs route
 * back to MainActivity. The method first resets every icon, label and indicator to the inactive
 * state and only then recolours the requested tab, so repeated calls leave exactly one tab
 * highlighted, or none for NavTab.NONE. Each tab click starts MainActivity with a "target_tab"
 * extra and finishes the current activity. Call it after the activity's content view is set,
 * because every view is found by id and the method quietly does nothing when the bar is absent.
 */
package com.meltario.customer.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meltario.customer.R

object UnifiedNavigationHelper {

    /**
     * If the layout has no R.id.unified_bottom_nav the method returns at once. Icons, labels,
     * indicators or tab containers missing inside the bar are skipped one by one through the safe
     * calls instead of throwing.
     */
    fun setupBottomNav(activity: Activity, activeTab: NavTab) {
        // Get the included unified nav view inside the activity content view
        val navView = activity.findViewById<View>(R.id.unified_bottom_nav) ?: return
        
        // Both colours are resolved once against the activity's resources and theme, then reused
        // for the reset pass and the highlight pass.
        val colorPrimary = ContextCompat.getColor(activity, R.color.primary)
        val colorTextSecondary = ContextCompat.getColor(activity, R.color.text_secondary)

        val ivHome = navView.findViewById<ImageView>(R.id.iv_unified_home)
        val tvHome = navView.findViewById<TextView>(R.id.tv_unified_home)
        val indicatorHome = navView.findViewById<View>(R.id.indicator_unified_home)

        val ivBilling = navView.findViewById<ImageView>(R.id.iv_unified_billing)
        val tvBilling = navView.findViewById<TextView>(R.id.tv_unified_billing)
        val indicatorBilling = navView.findViewById<View>(R.id.indicator_unified_billing)

        val ivSupport = navView.findViewById<ImageView>(R.id.iv_unified_support)
        val tvSupport = navView.findViewById<TextView>(R.id.tv_unified_support)
        val indicatorSupport = navView.findViewById<View>(R.id.indicator_unified_support)

        val ivProfile = navView.findViewById<ImageView>(R.id.iv_unified_profile)
        val tvProfile = navView.findViewById<TextView>(R.id.tv_unified_profile)
        val indicatorProfile = navView.findViewById<View>(R.id.indicator_unified_profile)

        // 1. Reset all tabs to inactive color
        ivHome?.setColorFilter(colorTextSecondary)
        tvHome?.setTextColor(colorTextSecondary)
        // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift
        // when the highlight moves to another tab.
        indicatorHome?.visibility = View.INVISIBLE

        ivBilling?.setColorFilter(colorTextSecondary)
        tvBilling?.setTextColor(colorTextSecondary)
        indicatorBilling?.visibility = View.INVISIBLE

        ivSupport?.setColorFilter(colorTextSecondary)
        tvSupport?.setTextColor(colorTextSecondary)
        indicatorSupport?.visibility = View.INVISIBLE

        ivProfile?.setColorFilter(colorTextSecondary)
        tvProfile?.setTextColor(colorTextSecondary)
        indicatorProfile?.visibility = View.INVISIBLE

        // 2. Highlight the active tab if not NONE
        when (activeTab) {
            // Only the matching branch recolours its views, which overwrites the inactive state
            // set above. For example, BILLING turns the billing icon and label to the primary
            // colour and shows its indicator, while the other three tabs stay in the secondary
            // colour.
            NavTab.HOME -> {
                ivHome?.setColorFilter(colorPrimary)
                tvHome?.setTextColor(colorPrimary)
                indicatorHome?.visibility = View.VISIBLE
            }
            NavTab.BILLING -> {
                ivBilling?.setColorFilter(colorPrimary)
                tvBilling?.setTextColor(colorPrimary)
                indicatorBilling?.visibility = View.VISIBLE
            }
            NavTab.SUPPORT -> {
                ivSupport?.setColorFilter(colorPrimary)
                tvSupport?.setTextColor(colorPrimary)
                indicatorSupport?.visibility = View.VISIBLE
            }
            NavTab.PROFILE -> {
                ivProfile?.setColorFilter(colorPrimary)
                tvProfile?.setTextColor(colorPrimary)
                indicatorProfile?.visibility = View.VISIBLE
            }
            NavTab.NONE -> {
                // No active tab highlights
            }
        }

        // 3. Attach click listeners that reopen MainActivity on the chosen tab
        navView.findViewById<View>(R.id.nav_tab_home)?.setOnClickListener {
            // With CLEAR_TOP plus SINGLE_TOP, if MainActivity is already in the task, the
            // activities above it are removed and the existing instance receives this intent
            // instead of a new instance being created.
            val intent = Intent(activity, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The chosen tab is identified only by this key and its lowercase value, so the
                // receiving side must read the same key and the same four values.
                putExtra("target_tab", "home")
            }
            activity.startActivity(intent)
            // finish() also closes the current screen when MainActivity is not below it in the
            // stack, because CLEAR_TOP only removes activities that sit above an existing
            // MainActivity.
            activity.finish()
        }

        // This listener and the next two repeat the home listener's flags and finish() call, and
        // differ only in the "target_tab" value.
        navView.findViewById<View>(R.id.nav_tab_billing)?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("target_tab", "billing")
            }
            activity.startActivity(intent)
            activity.finish()
        }

        navView.findViewById<View>(R.id.nav_tab_support)?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("target_tab", "support")
            }
            activity.startActivity(intent)
            activity.finish()
        }

        navView.findViewById<View>(R.id.nav_tab_profile)?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("target_tab", "profile")
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
