package com.meltario.customer.ui

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.max

/**
 * Helper untuk mendukung Edge-to-Edge.
 * Menambahkan insets status bar & navigation bar ke padding asli root, serta mengatur warna ikon bar sistem.
 */
fun Activity.applySystemBarInsets(root: View) {
    // Call this once per root. Each call takes the root's current padding as the base, so a second
    // call after insets were applied would add them twice.
    try {
        // 1. Aktifkan Edge-to-Edge melalui decorFitsSystemWindows
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Simpan padding statis dari layout XML agar padding tidak menumpuk
        // setiap kali insets diterapkan ulang.
        val originalPaddingLeft = root.paddingLeft
        val originalPaddingTop = root.paddingTop
        val originalPaddingRight = root.paddingRight
        val originalPaddingBottom = root.paddingBottom

        // 2. Gunakan WindowInsetsCompat pada listener root
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            try {
                // Ambil insets bar sistem dan potongan layar (notch kamera)
                val systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or 
                    WindowInsetsCompat.Type.displayCutout()
                )
                
                // Dukungan layar IME (keyboard) untuk menyesuaikan layout saat input teks muncul
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                // The keyboard and the navigation bar both occupy the bottom edge, so the larger
                // value is used rather than their sum. For example, a 48 px bar and a 300 px
                // keyboard give 300 px of extra bottom padding, not 348 px.
                val maxBottomInset = max(systemBars.bottom, imeInsets.bottom)

                // Terapkan safe area padding di atas padding statis asli layout
                view.setPadding(
                    originalPaddingLeft + systemBars.left,
                    originalPaddingTop + systemBars.top,
                    originalPaddingRight + systemBars.right,
                    originalPaddingBottom + maxBottomInset
                )

                // 3. Sinkronisasi warna teks/ikon status bar dan navigation bar berdasarkan tema sistem
                val isNightMode = (view.resources.configuration.uiMode and 
                                  android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
                                  android.content.res.Configuration.UI_MODE_NIGHT_YES
                                  
                // Icon contrast is set again on every insets dispatch, not just once, and follows
                // the night-mode flag current at that time.
                val windowInsetsController = WindowInsetsControllerCompat(window, view)
                // Jika mode siang (overall light), gunakan teks/ikon berwarna gelap. Jika malam (dark), gunakan putih.
                windowInsetsController.isAppearanceLightStatusBars = !isNightMode
                windowInsetsController.isAppearanceLightNavigationBars = !isNightMode
                
            } catch (e: Exception) {
                // Abaikan pengecualian
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        
        // Pastikan listener dipanggil langsung saat layar pertama kali ditampilkan
        ViewCompat.requestApplyInsets(root)
        
    } catch (e: Exception) {
        // Abaikan pengecualian
    }
}
