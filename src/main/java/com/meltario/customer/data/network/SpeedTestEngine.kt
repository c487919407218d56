/*
 * Runs a three-phase network measurement against the server's speedtest endpoints: six timed
 * pings, then one streamed download, then one generated upload, always in that order and on the IO
 * dispatcher. Results leave only through SpeedTestListener callbacks, and nothing is returned. A
 * volatile cancel flag is shared between cancel() and the running test. It is checked between and
 * inside phases, so a cancelled run ends at the next check. Throughput is in decimal megabits per
 * second, derived from byte counts and System.nanoTime deltas.
 */
package com.meltario.customer.data.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Engine untuk melakukan speed testing secara in-app (ping, unduh, unggah)
 * menggunakan endpoint /speedtest pada server.
 */
class SpeedTestEngine(
    private val baseUrl: String,
    customClient: OkHttpClient? = null
) {
    /**
     * An injected client is used as is, with its own timeouts. Otherwise the 20 s read and write
     * timeouts bound each socket read or write, not a whole transfer.
     */
    private val client: OkHttpClient = customClient ?: OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Volatile because cancel() may run on a thread other than the IO thread executing the test,
     * and the loops must see the change.
     */
    @Volatile
    private var isCancelled = false

    interface SpeedTestListener {
        fun onPingProgress(attempt: Int, total: Int, currentPingMs: Long)
        fun onPingComplete(avgPingMs: Long, jitterMs: Long, packetLossPct: Int)
        fun onDownloadProgress(currentMbps: Float, peakMbps: Float, totalBytes: Long)
        fun onDownloadComplete(finalMbps: Float)
        fun onUploadProgress(currentMbps: Float, peakMbps: Float, totalBytes: Long)
        fun onUploadComplete(finalMbps: Float)
        fun onError(phase: String, message: String)
    }

    /**
     * The flag is set before calls are aborted, so when an aborted call throws, the catch blocks
     * already see true and return without calling onError.
     */
    fun cancel() {
        isCancelled = true
        client.dispatcher.cancelAll()
    }

    /**
     * The flag is reset on entry, so a cancel() made before this call has no effect. Callbacks
     * arrive on the IO dispatcher thread running the blocking execute() calls.
     */
    suspend fun executeFullTest(listener: SpeedTestListener) = withContext(Dispatchers.IO) {
        isCancelled = false
        val cleanUrl = baseUrl.trimEnd('/')

        // 1. Eksekusi Ping Test
        val pingTimes = mutableListOf<Long>()
        // Counts both non-2xx responses and thrown exceptions.
        var failedPings = 0
        val totalPings = 6
        
        for (i in 1..totalPings) {
            if (isCancelled) return@withContext
            val url = "$cleanUrl/speedtest/ping"
            val startTime = System.nanoTime()
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("Cache-Control", "no-cache")
                    .build()
                // The timed span covers the whole request and response-header round trip, which on
                // the first attempt can include connection setup.
                client.newCall(request).execute().use { response ->
                    val endTime = System.nanoTime()
                    val elapsedMs = (endTime - startTime) / 1_000_000
                    if (response.isSuccessful) {
                        // Sampel disimpan minimal 1 ms
                        val validPing = max(1L, elapsedMs)
                        pingTimes.add(validPing)
                        // Progress reports the raw elapsedMs, which can be 0, while the stored
                        // sample is clamped to at least 1.
                        listener.onPingProgress(i, totalPings, elapsedMs)
                    } else {
                        failedPings++
                    }
                }
            } catch (e: Exception) {
                // An exception caused by cancel() ends the test here, without onPingComplete.
                if (isCancelled) return@withContext
                failedPings++
            }
            delay(100) // Delay singkat antar ping
        }

        // Hitung statistik
        val lossPct = ((failedPings.toDouble() / totalPings) * 100).toInt().coerceIn(0, 100)
        val avgPing: Long
        val jitter: Long
        // With no successful ping, -1 marks the average as unavailable and jitter is 0; the
        // listener still receives them, with loss at 100.
        if (pingTimes.isEmpty()) {
            avgPing = -1L
            jitter = 0L
        } else {
            // Buang sampel pertama jika jumlah sampel minimal 4
            val keptTimes = if (pingTimes.size >= 4) pingTimes.drop(1) else pingTimes
            avgPing = (keptTimes.sum().toDouble() / keptTimes.size).toLong()
            
            // Jitter = rata-rata selisih waktu absolut along successive samples
            var sumDiff = 0L
            for (i in 0 until keptTimes.size - 1) {
                sumDiff += abs(keptTimes[i + 1] - keptTimes[i])
            }
            // Continuing the example: differences 5 and 3 give jitter 8/2 = 4. A single kept
            // sample has no differences and reports 1, not 0.
            jitter = if (keptTimes.size > 1) (sumDiff.toDouble() / (keptTimes.size - 1)).toLong() else 1L
        }
        listener.onPingComplete(avgPing, jitter, lossPct)
        if (isCancelled) return@withContext
        delay(300)

        // 2. Eksekusi Download Test
        val downloadSizeBytes = 15 * 1024 * 1024L // Unduh 15 MB stream-by-stream
        // Requests 15,728,640 bytes through the size query parameter.
        val downloadUrl = "$cleanUrl/speedtest/download?size=$downloadSizeBytes"
        
        var finalDownloadMbps = 0f
        var peakDownloadMbps = 0f
        
        try {
            val request = Request.Builder()
                .url(downloadUrl)
                .header("Cache-Control", "no-cache")
                .build()
                
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${response.message}")
                
                val inputStream = response.body?.byteStream() ?: throw IOException("Empty download response body")
                val buffer = ByteArray(32768) // 32KB chunk buffer
                val startTime = System.nanoTime()
                val reportIntervalNs = 100_000_000L // Report progress tiap 100ms
                
                var downloadedBytes = 0L
                var lastReportTime = startTime
                var bytesSinceLastReport = 0L
                
                // Each read blocks until data arrives or the stream ends (-1). The flag is checked
                // before every read.
                while (true) {
                    if (isCancelled) break
                    val readCount = inputStream.read(buffer)
                    if (readCount == -1) break
                    
                    downloadedBytes += readCount
                    bytesSinceLastReport += readCount
                    
                    val currentTime = System.nanoTime()
                    val intervalElapsedNs = currentTime - lastReportTime
                    
                    if (intervalElapsedNs >= reportIntervalNs) {
                        // Example: 1,250,000 bytes in a 100 ms interval is 10,000,000 bits / 0.1 s
                        // = 100 Mbps. Resetting the counter keeps each report an interval rate,
                        // not a cumulative one.
                        val currentMbps = (bytesSinceLastReport * 8.0 / (intervalElapsedNs.toDouble() / 1_000_000_000.0) / 1_000_000.0).toFloat()
                        peakDownloadMbps = max(peakDownloadMbps, currentMbps)
                        
                        listener.onDownloadProgress(currentMbps, peakDownloadMbps, downloadedBytes)
                        
                        lastReportTime = currentTime
                        bytesSinceLastReport = 0L
                    }
                }
                
                val totalElapsedNs = System.nanoTime() - startTime
                // Under 50 ms or zero bytes leaves the result at 0. Example: 15,728,640 bytes in 2
                // s is about 62.9 Mbps. A cancel-triggered break still computes a rate from the
                // partial byte count.
                if (totalElapsedNs > 50_000_000L && downloadedBytes > 0) {
                    finalDownloadMbps = (downloadedBytes.toDouble() * 8.0 / (totalElapsedNs.toDouble() / 1_000_000_000.0) / 1_000_000.0).toFloat()
                }
            }
        } catch (e: Exception) {
            if (isCancelled) return@withContext
            listener.onError("DOWNLOAD", e.message ?: "Gagal mengunduh payload pengujian")
            // The result falls back to the highest interval rate reported so far, or 0 if none was
            // reported.
            finalDownloadMbps = max(peakDownloadMbps, 0f)
        }
        // Called after a failure too, so the upload phase still runs after a failed download.
        listener.onDownloadComplete(finalDownloadMbps)
        if (isCancelled) return@withContext
        delay(400)

        // 3. Eksekusi Upload Test
        val uploadSizeBytes = 8 * 1024 * 1024L // Upload payload 8 MB
        val uploadUrl = "$cleanUrl/speedtest/upload"
        
        var finalUploadMbps = 0f
        var peakUploadMbps = 0f
        
        // Generates the payload chunk by chunk instead of holding 8 MiB in memory. writeTo runs
        // inside execute() on the same thread, so its progress callbacks and finalUploadMbps are
        // produced during the call.
        val uploadRequestBody = object : RequestBody() {
            override fun contentType(): MediaType? = "application/octet-stream".toMediaType()
            override fun contentLength(): Long = uploadSizeBytes
            
            override fun writeTo(sink: BufferedSink) {
                val buffer = ByteArray(32768) { 0x55 } // Payload 0x55 bytes
                val startTime = System.nanoTime()
                var writtenBytes = 0L
                val reportIntervalNs = 100_000_000L
                var lastReportTime = startTime
                var bytesSinceLastReport = 0L
                
                while (writtenBytes < uploadSizeBytes) {
                    if (isCancelled) break
                    // 8,388,608 / 32,768 gives exactly 256 full chunks. min() caps the last chunk
                    // when the size is not a multiple of the buffer.
                    val writeChunk = min(buffer.size.toLong(), uploadSizeBytes - writtenBytes).toInt()
                    sink.write(buffer, 0, writeChunk)
                    // Flushing each chunk pushes it past okio's buffer, so the timing tracks bytes
                    // handed onward rather than bytes buffered.
                    sink.flush()
                    
                    writtenBytes += writeChunk
                    bytesSinceLastReport += writeChunk
                    
                    val currentTime = System.nanoTime()
                    val intervalElapsedNs = currentTime - lastReportTime
                    
                    if (intervalElapsedNs >= reportIntervalNs) {
                        val currentMbps = (bytesSinceLastReport * 8.0 / (intervalElapsedNs.toDouble() / 1_000_000_000.0) / 1_000_000.0).toFloat()
                        peakUploadMbps = max(peakUploadMbps, currentMbps)
                        
                        listener.onUploadProgress(currentMbps, peakUploadMbps, writtenBytes)
                        
                        lastReportTime = currentTime
                        bytesSinceLastReport = 0L
                    }
                }
                
                val totalElapsedNs = System.nanoTime() - startTime
                // The rate covers only the body write, not the wait for the server's response.
                if (totalElapsedNs > 50_000_000L && writtenBytes > 0) {
                    finalUploadMbps = (writtenBytes.toDouble() * 8.0 / (totalElapsedNs.toDouble() / 1_000_000_000.0) / 1_000_000.0).toFloat()
                }
            }
        }
        
        try {
            val request = Request.Builder()
                .url(uploadUrl)
                .post(uploadRequestBody)
                .header("Cache-Control", "no-cache")
                .build()
                
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${response.message}")
            }
        } catch (e: Exception) {
            if (isCancelled) return@withContext
            listener.onError("UPLOAD", e.message ?: "Gagal mengunggah payload pengujian")
            // Replaces any rate writeTo computed with the peak interval rate, or 0.
            finalUploadMbps = max(peakUploadMbps, 0f)
        }
        // The final callback of a run that was not cancelled.
        listener.onUploadComplete(finalUploadMbps)
    }
}
