package com.meltario.customer.ui.speedtest

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Pings every target host in parallel and waits until all results are shown.
suspend fun SpeedTestActivity.runNetworkLatencyTests(
    scope: CoroutineScope,
    targets: List<Triple<String, String, TextView>>,
) {
      // Only host and view are used; the first Triple element is ignored. awaitAll fails as soon
      // as any ping throws.
      targets.map { (_, host, textView) ->
            scope.async {
                  measureHostLatency(host, textView)
            }
      }.awaitAll()
}
