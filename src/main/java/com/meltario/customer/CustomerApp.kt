/*
 * Application subclass that stores itself in a static field for getInstance and, at startup, sets
 * the app-wide night mode from the saved dark-mode preference so activities open in the chosen
 * theme.
 */
package com.meltario.customer

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.meltario.customer.data.security.PreferenceManager

class CustomerApp : Application() {

    companion object {
        private lateinit var instance: CustomerApp
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned
         * instance.
         */
        fun getInstance(): CustomerApp = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Apply saved theme preference globally
        try {
            val prefs = PreferenceManager(this)
            val isDark = prefs.isDarkMode()
            // setDefaultNightMode applies to every activity, so setting it in onCreate means none
            // is first drawn in the wrong mode.
            if (isDark) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } catch (e: Exception) {
            // Keep the default theme on failure
        }
    }
}
