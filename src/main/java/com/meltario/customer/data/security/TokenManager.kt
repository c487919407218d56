package com.meltario.customer.data.security

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Menyimpan token JWT pelanggan secara terenkripsi menggunakan
 * EncryptedSharedPreferences.
 */
class TokenManager(context: Context) {

    private val appContext = context.applicationContext

    /**
     * Null when the encrypted store could not be built. Every disk access below uses ?. and falls
     * back to the in-memory token.
     */
    private val encryptedPrefs: SharedPreferences? = createEncryptedPrefs()

    // Bila gagal, hapus file prefs lalu coba sekali lagi; null bila tetap gagal.
    private fun createEncryptedPrefs(): SharedPreferences? {
        return try {
            buildEncryptedPrefs()
        } catch (e: Exception) {
            try {
                // Deleting the file discards any token stored earlier, so the user has to sign in
                // again.
                appContext.deleteSharedPreferences(PREFS_NAME)
                buildEncryptedPrefs()
            } catch (ce: Exception) {
                null
            }
        }
    }

    private fun buildEncryptedPrefs(): SharedPreferences {
        val masterKey = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            appContext,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    fun saveToken(token: String) {
        // Set before the disk write, so the token stays usable even if the write fails.
        inMemoryToken = token
        try {
            encryptedPrefs?.edit()?.putString(KEY_TOKEN, token)?.apply()
        } catch (e: Exception) {
            // Abaikan gagal write ke disk, in-memory cache di atas masih menjaga sesi tetap hidup
        }
    }

    fun getToken(): String? {
        // A blank cached value is ignored and the disk copy is read instead.
        inMemoryToken?.takeIf { it.isNotBlank() }?.let { return it }
        return try {
            encryptedPrefs?.getString(KEY_TOKEN, null)?.also { token ->
                if (token.isNotBlank()) inMemoryToken = token
            }
        } catch (e: Exception) {
            null
        }
    }

    fun clearToken() {
        inMemoryToken = null
        try {
            encryptedPrefs?.edit()?.remove(KEY_TOKEN)?.apply()
        } catch (e: Exception) {}

        // Hapus juga file fallback lama bila ada.
        try {
            appContext.deleteSharedPreferences(LEGACY_FALLBACK_PREFS)
        } catch (e: Exception) {}
    }

    fun hasToken(): Boolean = !getToken().isNullOrBlank()

    companion object {
        /**
         * Cache token in-memory, tetap dipakai bila baca/tulis token ke disk gagal.
         */
        @Volatile
        private var inMemoryToken: String? = null

        private const val LEGACY_FALLBACK_PREFS = "meltario_customer_prefs_fallback"
        private const val PREFS_NAME = "meltario_customer_secure_prefs"
        private const val KEY_TOKEN = "jwt_bearer_token"
    }
}
