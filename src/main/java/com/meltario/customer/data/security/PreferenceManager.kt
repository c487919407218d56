/*
 * Keeps app settings and locally cached customer, ISP partner and pending-update data in one
 * private SharedPreferences file, each value under a key constant from the companion object. Every
 * write goes through an editor committed with apply(), so the change is visible to later getters
 * at once while the disk write happens in the background. Getters never fail on a missing key:
 * they return fallbacks such as empty strings, built-in partner texts, -1 or 0. Grouped savers and
 * clearers put several keys in a single editor, so those keys change together.
 */
package com.meltario.customer.data.security

import android.content.Context
import android.content.SharedPreferences
import com.meltario.customer.data.model.PartnerInfoData

/**
 * Penyimpanan preferensi non-sensitif (server URL, tema, info pelanggan, data mitra)
 * via SharedPreferences biasa.
 */
class PreferenceManager(context: Context) {

    /**
     * The token lives in TokenManager's separate encrypted file, so clearing these settings leaves
     * the session token untouched.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("meltario_customer_settings", Context.MODE_PRIVATE)

    /** URL server tanpa garis miring di akhir. */
    fun getServerUrl(): String {
        // The elvis only satisfies Kotlin nullability, because getString already falls back to
        // DEFAULT_SERVER_URL when the key is absent.
        val raw = prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        return raw.removeSuffix("/")
    }

    fun setServerUrl(url: String) {
        // The slash is also stripped here, so the stored value already matches what getServerUrl
        // returns.
        prefs.edit().putString(KEY_SERVER_URL, url.removeSuffix("/")).apply()
    }

    /** Tema gelap manual user; default false. */
    fun isDarkMode(): Boolean = prefs.getBoolean(KEY_DARK_MODE, false)

    fun setDarkMode(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_DARK_MODE, enabled).apply()
    }

    /** Info pelanggan yang disimpan lokal. */
    fun saveCustomerInfo(name: String, code: String, phone: String?) {
        // A null phone passed to putString removes that key, and getCustomerPhone then returns "".
        prefs.edit()
            .putString(KEY_CUSTOMER_NAME, name)
            .putString(KEY_CUSTOMER_CODE, code)
            .putString(KEY_CUSTOMER_PHONE, phone)
            .apply()
    }

    fun getCustomerName(): String = prefs.getString(KEY_CUSTOMER_NAME, "") ?: ""

    fun getCustomerCode(): String = prefs.getString(KEY_CUSTOMER_CODE, "") ?: ""

    fun getCustomerPhone(): String = prefs.getString(KEY_CUSTOMER_PHONE, "") ?: ""

    /**
     * Only the three customer keys are removed. Server URL, theme, notification and partner values
     * stay in place.
     */
    fun clearCustomerInfo() {
        prefs.edit()
            .remove(KEY_CUSTOMER_NAME)
            .remove(KEY_CUSTOMER_CODE)
            .remove(KEY_CUSTOMER_PHONE)
            .apply()
    }

    /**
     * -1 when no notification id has been stored yet.
     */
    fun getLastSeenNotifId(): Long = prefs.getLong(KEY_LAST_SEEN_NOTIF_ID, -1L)

    /**
     * Pass -1 to put the value back into the "nothing seen yet" state that getLastSeenNotifId
     * reports when the key is absent.
     */
    fun setLastSeenNotifId(value: Long) {
        prefs.edit().putLong(KEY_LAST_SEEN_NOTIF_ID, value).apply()
    }

    /** Toggle lokal opt-in/opt-out notifikasi, default aktif. */
    fun isNotificationsEnabled(): Boolean = prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)

    fun setNotificationsEnabled(value: Boolean) {
        prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, value).apply()
    }

    /** Apakah user pernah menutup peringatan password. */
    fun isPasswordWarningDismissed(): Boolean =
        prefs.getBoolean(KEY_PASSWORD_WARNING_DISMISSED, false)

    fun setPasswordWarningDismissed(value: Boolean) {
        prefs.edit().putBoolean(KEY_PASSWORD_WARNING_DISMISSED, value).apply()
    }

    /** Data mitra ISP. */
    fun getPartnerName(): String = prefs.getString(KEY_PARTNER_NAME, "Contoh Jaringan Sejahtera") ?: "Contoh Jaringan Sejahtera"
    fun setPartnerName(value: String) { prefs.edit().putString(KEY_PARTNER_NAME, value).apply() }

    /**
     * With no stored legal name this falls back to the partner name, which may itself be the
     * built-in default.
     */
    fun getPartnerLegalName(): String = prefs.getString(KEY_PARTNER_LEGAL_NAME, getPartnerName()) ?: getPartnerName()
    fun setPartnerLegalName(value: String) { prefs.edit().putString(KEY_PARTNER_LEGAL_NAME, value).apply() }

    fun getPartnerLicenseNo(): String = prefs.getString(KEY_PARTNER_LICENSE_NO, "Izin ISP Kominfo RI") ?: "Izin ISP Kominfo RI"
    fun setPartnerLicenseNo(value: String) { prefs.edit().putString(KEY_PARTNER_LICENSE_NO, value).apply() }

    fun getPartnerServiceType(): String = prefs.getString(KEY_PARTNER_SERVICE_TYPE, "Dedicated Internet & FTTH Backbone") ?: "Dedicated Internet & FTTH Backbone"
    fun setPartnerServiceType(value: String) { prefs.edit().putString(KEY_PARTNER_SERVICE_TYPE, value).apply() }

    fun getPartnerDescription(): String = prefs.getString(KEY_PARTNER_DESCRIPTION, "Layanan internet diselenggarakan secara legal melalui kemitraan strategis dengan penyedia jaringan backbone dan upstream berlisensi resmi Kominfo RI.") ?: ""
    fun setPartnerDescription(value: String) { prefs.edit().putString(KEY_PARTNER_DESCRIPTION, value).apply() }

    fun getPartnerWebsite(): String = prefs.getString(KEY_PARTNER_WEBSITE, "") ?: ""
    fun setPartnerWebsite(value: String) { prefs.edit().putString(KEY_PARTNER_WEBSITE, value).apply() }

    /**
     * Unlike the other partner getters this returns null when unset, and passing null to the
     * setter removes the key.
     */
    fun getPartnerLogoUrl(): String? = prefs.getString(KEY_PARTNER_LOGO_URL, null)
    fun setPartnerLogoUrl(value: String?) { prefs.edit().putString(KEY_PARTNER_LOGO_URL, value).apply() }

    /**
     * Null optional fields are replaced before storing. Description and website become "", so
     * after this call getPartnerDescription returns "" rather than its long built-in text. A null
     * logo URL removes the key.
     */
    fun savePartnerInfo(data: PartnerInfoData) {
        prefs.edit()
            .putString(KEY_PARTNER_NAME, data.partner_name)
            .putString(KEY_PARTNER_LEGAL_NAME, data.partner_legal_name ?: data.partner_name)
            .putString(KEY_PARTNER_LICENSE_NO, data.partner_license_no ?: "Izin ISP Kominfo RI")
            .putString(KEY_PARTNER_SERVICE_TYPE, data.partner_service_type ?: "Dedicated Internet & FTTH Backbone")
            .putString(KEY_PARTNER_DESCRIPTION, data.partner_description ?: "")
            .putString(KEY_PARTNER_WEBSITE, data.partner_website ?: "")
            .putString(KEY_PARTNER_LOGO_URL, data.partner_logo_url)
            .apply()
    }

    /** APK update yang sudah diunduh tapi belum diinstal. */
    fun getPendingUpdateApkPath(): String = prefs.getString(KEY_PENDING_UPDATE_PATH, "") ?: ""

    fun setPendingUpdateApkPath(value: String) {
        prefs.edit().putString(KEY_PENDING_UPDATE_PATH, value).apply()
    }

    /**
     * 0 is the fallback when no update is pending.
     */
    fun getPendingUpdateVersionCode(): Int = prefs.getInt(KEY_PENDING_UPDATE_VERSION_CODE, 0)

    fun setPendingUpdateVersionCode(value: Int) {
        prefs.edit().putInt(KEY_PENDING_UPDATE_VERSION_CODE, value).apply()
    }

    /** Waktu penyimpanan pending update. */
    fun getPendingUpdateSavedAt(): Long = prefs.getLong(KEY_PENDING_UPDATE_SAVED_AT, 0L)

    /**
     * The value is stored as given, with no check that it is a timestamp.
     */
    fun setPendingUpdateSavedAt(value: Long) {
        prefs.edit().putLong(KEY_PENDING_UPDATE_SAVED_AT, value).apply()
    }

    /** Hapus jejak pending-update (path/versi/timestamp) di SharedPreferences. */
    fun clearPendingUpdate() {
        // All three pending-update keys are removed in one editor, so a reader never sees a path
        // without its version code.
        prefs.edit()
            .remove(KEY_PENDING_UPDATE_PATH)
            .remove(KEY_PENDING_UPDATE_VERSION_CODE)
            .remove(KEY_PENDING_UPDATE_SAVED_AT)
            .apply()
    }

    companion object {
        /**
         * This has no trailing slash, so getServerUrl returns it unchanged.
         */
        const val DEFAULT_SERVER_URL = "https://billing.example"

        /**
         * Each key string names the stored entry, so renaming one makes its getter fall back to
         * the default and leaves the old entry orphaned in the file.
         */
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_DARK_MODE = "dark_mode"
        private const val KEY_CUSTOMER_NAME = "customer_name"
        private const val KEY_CUSTOMER_CODE = "customer_code"
        private const val KEY_CUSTOMER_PHONE = "customer_phone"
        private const val KEY_LAST_SEEN_NOTIF_ID = "last_seen_notif_id"
        private const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
        private const val KEY_PASSWORD_WARNING_DISMISSED = "password_warning_dismissed"
        private const val KEY_PARTNER_NAME = "partner_name"
        private const val KEY_PARTNER_LEGAL_NAME = "partner_legal_name"
        private const val KEY_PARTNER_LICENSE_NO = "partner_license_no"
        private const val KEY_PARTNER_SERVICE_TYPE = "partner_service_type"
        private const val KEY_PARTNER_DESCRIPTION = "partner_description"
        private const val KEY_PARTNER_WEBSITE = "partner_website"
        private const val KEY_PARTNER_LOGO_URL = "partner_logo_url"
        private const val KEY_PENDING_UPDATE_PATH = "pending_update_apk_path"
        private const val KEY_PENDING_UPDATE_VERSION_CODE = "pending_update_version_code"
        private const val KEY_PENDING_UPDATE_SAVED_AT = "pending_update_saved_at"
    }
}
