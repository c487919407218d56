/*
 * Shows a form for filing a support ticket with a subject, a description and a priority chosen
 * from a spinner. onCreate inflates the layout, builds the repository, and wires the toolbar back
 * button and the submit button. submitTicket validates the fields, disables the button and sends
 * the ticket through CustomerRepository.createTicket in a lifecycle coroutine, closing the screen
 * on success.
 */
package com.meltario.customer.ui.support

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityCreateTicketBinding

import kotlinx.coroutines.launch

class CreateTicketActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateTicketBinding
    private lateinit var repository: CustomerRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = CustomerRepository(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Adapter untuk pilihan Prioritas/Urgensi Gangguan
        val priorities = arrayOf("Normal", "Mendesak (High)", "Kritis (LOS / Mati Total)")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, priorities)
        binding.spinnerTicketPriority.adapter = adapter

        binding.btnSubmitTicket.setOnClickListener {
            submitTicket()
        }
    }

    private fun submitTicket() {
        val subject = binding.etTicketSubject.text.toString().trim()
        val desc = binding.etTicketDesc.text.toString().trim()
        
        val selectedPriorityIdx = binding.spinnerTicketPriority.selectedItemPosition
        // Maps the spinner position to the value sent: index 1 gives high, 2 gives critical, and 0
        // or anything else (including no selection) gives normal; this order must match the
        // priorities array in onCreate.
        val priorityVal = when (selectedPriorityIdx) {
            1 -> "high"
            2 -> "critical"
            else -> "normal"
        }

        // Subject is checked before description, so with both empty only the subject message
        // shows; whitespace-only input counts as empty because it was trimmed.
        if (subject.isEmpty()) {
            Toast.makeText(this, "Subjek tiket wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }
        if (desc.isEmpty()) {
            Toast.makeText(this, "Deskripsi keluhan wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabling the button blocks repeat taps from sending duplicate tickets while the request
        // runs; it is re-enabled once a result arrives, whatever the outcome.
        binding.btnSubmitTicket.isEnabled = false
        binding.btnSubmitTicket.text = "Mengirim Tiket..."

        lifecycleScope.launch {
            val result = repository.createTicket(subject, desc, priorityVal)
            binding.btnSubmitTicket.isEnabled = true
            binding.btnSubmitTicket.text = "Kirim Tiket Pengaduan"

            result.fold(
                onSuccess = { msg ->
                    Toast.makeText(this@CreateTicketActivity, msg, Toast.LENGTH_LONG).show()
                    finish() // Close the ticket form
                },
                onFailure = { err ->
                    Toast.makeText(this@CreateTicketActivity, "Gagal: ${err.message}", Toast.LENGTH_LONG).show()
                }
            )
        }
    }
}
