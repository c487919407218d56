package com.meltario.customer.ui.speedtest

import kotlin.comparisons.compareValues

// Orders scan results by signal strength, strongest first.
class WifiScanRssiComparator : java.util.Comparator<WifiScanItem> {
    override fun compare(item0: WifiScanItem, item1: WifiScanItem): Int {
        // Arguments are swapped so the higher (less negative) RSSI sorts first, e.g. -40 before
        // -70.
        return compareValues(item1.rssi, item0.rssi)
    }
}
