package com.meltario.customer.ui

/**
 * Selects which bottom-nav tab UnifiedNavigationHelper.setupBottomNav draws as active.
 */
enum class NavTab {
    HOME,
    BILLING,
    SUPPORT,
    PROFILE,
    NONE // NONE highlights no tab
}
