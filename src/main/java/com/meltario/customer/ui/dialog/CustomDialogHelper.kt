/*
 * Builds and shows a modal dialog from one inflated layout, styling its icon and primary button by
 * dialog type and wiring each button to a caller callback. The public shortcut functions fill in
 * default Indonesian titles and labels, then all call the private builder. Because the dialog is
 * not cancelable, back presses and outside taps do not close it, so only its buttons can. Each
 * button dismisses the dialog before running its callback. The success, warning and error
 * shortcuts pass a null secondary label and show one button, while the confirmation shortcut adds
 * a second button that has no callback.
 */
package com.meltario.customer.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.meltario.customer.R
import com.google.android.material.button.MaterialButton

object CustomDialogHelper {

    /**
     * The type picks the icon background, icon image, icon tint and primary button color. SUCCESS
     * and INFO share the brand_primary button color, and WARNING and ERROR share the triangle
     * icon.
     */
    enum class DialogType {
        SUCCESS, WARNING, ERROR, INFO
    }

    /**
     * Memunculkan Popup Modal Custom
     *
     * @param context Context Activity/Fragment
     * @param type Tipe warna popup (Sukses/Peringatan/Error/Info)
     * @param title Judul popup
     * @param message Pesan detail penjelasan
     * @param primaryButtonText Teks tombol utama (warna penuh)
     * @param secondaryButtonText Teks tombol pembatalan. Set ke null jika ingin tombol tunggal.
     * @param onPrimaryAction Fungsi aksi saat tombol utama diklik
     * @param onSecondaryAction Fungsi aksi saat tombol pembatalan diklik
     */
    private fun showCustomDialog(
        context: Context,
        type: DialogType,
        title: String,
        message: String,
        primaryButtonText: String,
        secondaryButtonText: String? = null,
        onPrimaryAction: (() -> Unit)? = null,
        onSecondaryAction: (() -> Unit)? = null
    ) {
        val inflater = LayoutInflater.from(context)
        // The parent is null because the view is handed to the builder below rather than attached
        // to a parent here.
        val dialogView = inflater.inflate(R.layout.layout_dialog_custom, null)

        val dialogBuilder = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false) // Dialog hanya bisa ditutup lewat tombol

        val dialog = dialogBuilder.create()
        // The window background is made transparent so the default dialog window background does
        // not show around the inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Ambil referensi komponen
        val bgIcon = dialogView.findViewById<FrameLayout>(R.id.layout_dialog_icon_bg)
        // These lookups expect every id to exist in layout_dialog_custom; a missing id yields
        // null, which throws at its first use below.
        val ivIcon = dialogView.findViewById<ImageView>(R.id.iv_dialog_icon)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_dialog_title)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_dialog_message)
        val btnPrimary = dialogView.findViewById<MaterialButton>(R.id.btn_dialog_primary)
        val btnSecondary = dialogView.findViewById<MaterialButton>(R.id.btn_dialog_secondary)

        // Set data teks
        tvTitle.text = title
        tvMessage.text = message
        btnPrimary.text = primaryButtonText

        // Atur warna & ikon berdasarkan tipe popup
        when (type) {
            DialogType.SUCCESS -> {
                bgIcon.setBackgroundResource(R.drawable.bg_menu_icon_green)
                ivIcon.setImageResource(R.drawable.ic_check_circle_green)
                ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.action_green_icon))
                btnPrimary.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_primary))
            }
            DialogType.WARNING -> {
                bgIcon.setBackgroundResource(R.drawable.bg_menu_icon_amber)
                ivIcon.setImageResource(R.drawable.ic_warning_triangle)
                ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.action_amber_icon))
                btnPrimary.setBackgroundColor(ContextCompat.getColor(context, R.color.warning_card_btn))
            }
            DialogType.ERROR -> {
                bgIcon.setBackgroundResource(R.drawable.bg_menu_icon_pink)
                ivIcon.setImageResource(R.drawable.ic_warning_triangle)
                ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.status_danger))
                btnPrimary.setBackgroundColor(ContextCompat.getColor(context, R.color.status_danger))
            }
            DialogType.INFO -> {
                bgIcon.setBackgroundResource(R.drawable.bg_menu_icon_teal)
                ivIcon.setImageResource(R.drawable.ic_info)
                ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.action_teal_icon))
                btnPrimary.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_primary))
            }
        }

        // Atur visibilitas tombol kedua (Sekunder)
        if (!secondaryButtonText.isNullOrBlank()) {
            btnSecondary.visibility = View.VISIBLE
            btnSecondary.text = secondaryButtonText
            btnSecondary.setOnClickListener {
                // The dialog is dismissed first, so the callback runs after it has closed, and a
                // second dialog opened from the callback will not sit under this one.
                dialog.dismiss()
                onSecondaryAction?.invoke()
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            btnSecondary.visibility = View.GONE
        }

        // Klik Aksi Tombol Utama
        btnPrimary.setOnClickListener {
            dialog.dismiss()
            onPrimaryAction?.invoke()
        }

        dialog.show()
    }

    /* =======================================================
       FUNGSI SHORTCUT HELPER
       ======================================================= */

    // 1. Untuk Konfirmasi Sukses (Tampil Ikon Centang Hijau)
    fun showSuccess(
        context: Context,
        title: String = "Berhasil!",
        message: String,
        buttonText: String = "Mengerti",
        onConfirm: (() -> Unit)? = null
    ) {
        // The null is passed by position as secondaryButtonText, so onConfirm becomes
        // onPrimaryAction and onSecondaryAction stays null.
        showCustomDialog(context, DialogType.SUCCESS, title, message, buttonText, null, onConfirm)
    }

    // 2. Untuk Peringatan/Batasan (Tampil Ikon Segitiga Kuning)
    fun showWarning(
        context: Context,
        title: String = "Perhatian",
        message: String,
        buttonText: String = "Mengerti",
        onConfirm: (() -> Unit)? = null
    ) {
        showCustomDialog(context, DialogType.WARNING, title, message, buttonText, null, onConfirm)
    }

    // 3. Untuk Peringatan Error/Gagal (Tampil Ikon Segitiga Pink Merah)
    fun showError(
        context: Context,
        title: String = "Terjadi Kesalahan",
        message: String,
        buttonText: String = "Tutup",
        onConfirm: (() -> Unit)? = null
    ) {
        showCustomDialog(context, DialogType.ERROR, title, message, buttonText, null, onConfirm)
    }

    // 4. Untuk Layar Konfirmasi Persetujuan (Memiliki 2 Tombol: Lanjutkan & Batal)
    fun showConfirmation(
        context: Context,
        title: String,
        message: String,
        positiveButtonText: String = "Ya, Lanjutkan",
        negativeButtonText: String = "Batal",
        onConfirm: () -> Unit
    ) {
        // onSecondaryAction is left at its null default, so Batal only closes the dialog, and INFO
        // styling is used for every confirmation.
        showCustomDialog(
            context = context,
            type = DialogType.INFO,
            title = title,
            message = message,
            primaryButtonText = positiveButtonText,
            secondaryButtonText = negativeButtonText,
            onPrimaryAction = onConfirm
        )
    }
}
