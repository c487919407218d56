package com.meltario.customer.ui.speedtest

import kotlin.comparisons.compareValues

// Orders scan results by signal strength, strongest first.
class WifiScanRssiComparator<T> : java.util.Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val item0 = p0 as WifiScanItem
        val item1 = p1 as WifiScanItem
        // Arguments are swapped so the higher (less negative) RSSI sorts first, e.g. -40 before
        // -70.
        return compareValues(item1.rssi, item0.rssi)
    }
}
