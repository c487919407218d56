/*
 * Gson model of the update check: the newest version, whether an update exists, and where to
 * download it.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class AppUpdateInfo(
    @SerializedName("latest_version_code") val latestVersionCode: Int,
    @SerializedName("latest_version_name") val latestVersionName: String,
    @SerializedName("update_available") val updateAvailable: Boolean,
    @SerializedName("download_url") val downloadUrl: String,
    @SerializedName("release_notes") val releaseNotes: String?
)
