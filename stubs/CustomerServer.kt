// Stand-in for the provider's customer server (NOT the real one): a small in-memory HTTP server
// that answers the routes the app calls, computed from stubs/seed.json and the requests it gets.
// Start it alone with `main` (port in args[0], default 8080); tests start it in-process.
package stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.NumberFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** A failed request: sent as `{"success":false,"message":...}` with this HTTP status. */
private class Fail(val status: Int, message: String) : Exception(message)

private class Route(method: String, path: String, val auth: Boolean, val raw: Boolean, val handle: (Call) -> JsonObject?) {
    val method = Regex(method)
    val path = Regex(path)
}

private class Call(val ex: HttpExchange, val groups: List<String>, val query: Map<String, String>, val base: String) {
    var customer = JsonObject()
    var token: String? = null
    var status = 200
    val body: JsonObject by lazy {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject() else try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            throw Fail(400, "Isi permintaan bukan objek JSON yang valid")
        }
    }
}

class CustomerServer(private val seed: File = File("stubs/seed.json")) {
    private lateinit var server: HttpServer
    private lateinit var state: JsonObject
    private val sessions = HashMap<String, Long>() // token -> customer id
    private val lock = Any()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    fun start(port: Int = 0): CustomerServer {
        state = JsonParser.parseString(seed.readText()).asJsonObject
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { dispatch(it) }
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        (server.executor as ExecutorService).shutdownNow()
    }

    private val routes = listOf(
        route("GET", "/api/customer/partner", auth = false) { envelope(partner(it.base)) },
        route("POST", "/api/customer/login", auth = false) { login(it) },
        route("POST", "/api/customer/(?:auth/)?logout") { sessions.remove(it.token); message("Logout berhasil") },
        route("GET", "/api/customer/dashboard") { dashboard(it) },
        route("GET", "/api/customer/invoices") { invoices(it) },
        route("GET", "/api/customer/invoices/(\\d+)") { invoiceDetail(it) },
        route("POST", "/api/customer/invoices/(\\d+)/pay") { pay(it) },
        route("GET", "/api/customer/wifi") { envelope(wifiData(it.customer, slot(it.customer, it.query["wlan_index"]))) },
        route("POST", "/api/customer/wifi(?:/update)?") { updateWifi(it) },
        route("GET", "/api/customer/wifi/connected-devices") { envelope(devices(it.customer)) },
        route("POST", "/api/customer/kick-session/(\\d+)") { kick(it.customer, it.groups[0]) },
        route("POST", "/api/customer/self-service/kick-session") { kick(it.customer, it.body.str("session_id")) },
        route("GET", "/api/customer/hotspot-credentials") { hotspot(it.customer) },
        route("PUT", "/api/customer/hotspot-credentials/update") { updateHotspot(it) },
        route("POST", "/api/customer/hotspot-credentials") { updateHotspot(it) },
        route("GET", "/api/customer/plans") { plans(it) },
        route("POST", "/api/customer/plans/(\\d+)/request-change") { requestPlan(it.customer, it.groups[0], it.body.str("notes")) },
        route("POST", "/api/customer/change-plan") { requestPlan(it.customer, it.body.str("plan_id"), it.body.str("reason")) },
        route("GET", "/api/customer/tickets") { envelope(json(it.customer.objs("tickets").sortedByDescending { t -> t.long("id") })) },
        route("POST", "/api/customer/tickets") { createTicket(it) },
        route("GET", "/api/customer/contact-admin") { envelope(adminContact(it.base)) },
        route("GET", "/api/customer/notifications") { notifications(it.customer) },
        route("POST", "/api/customer/notifications/(\\d+)/read") { readNotifications(it.customer, it.groups[0].toLongOrNull() ?: -1) },
        route("POST", "/api/customer/notifications/mark-all-read") { readNotifications(it.customer, null) },
        route("PUT|POST", "/api/customer/change-password") { changePassword(it) },
        route("POST", "/api/customer/profile/change-password") { changePassword(it) },
        route("GET", "/api/customer/app/check-update") { appUpdate(it) },
        route("GET", "/(?:api/)?public/app-update/customer/latest", auth = false) { appUpdate(it) },
        route("GET", "/pay/checkout/([^/]+)", auth = false, raw = true) { checkoutPage(it) },
        route("GET", "/download-app/customer\\.apk", auth = false, raw = true) { apk(it) },
        route("GET", "/speedtest/ping", auth = false, raw = true) { sendBytes(it.ex, 200, "text/plain", "pong".toByteArray()); null },
        route("GET", "/speedtest/download", auth = false, raw = true) { speedDownload(it) },
        route("POST", "/speedtest/upload", auth = false, raw = true) { speedUpload(it) },
        route("GET", "/speedtest/info", auth = false) {
            json("client_ip" to it.ex.remoteAddress.address.hostAddress, "client_isp" to state.str("isp_name"))
        },
        route("GET", "/logo\\.png|/images/logo\\.png|/favicon\\.ico", auth = false, raw = true) {
            sendBytes(it.ex, 200, "image/png", logoPng); null
        },
    )

    private fun route(method: String, path: String, auth: Boolean = true, raw: Boolean = false, handle: (Call) -> JsonObject?) =
        Route(method, path, auth, raw, handle)

    // ---------------------------------------------------------------- dispatch

    private fun dispatch(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimEnd('/').ifEmpty { "/" }
            val matches = routes.mapNotNull { r -> r.path.matchEntire(path)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method.matches(ex.requestMethod) }
                ?: throw if (matches.isEmpty()) Fail(404, "Route tidak ditemukan: $path") else Fail(405, "Metode ${ex.requestMethod} tidak didukung")
            // Links it hands out (logo, checkout, APK) use the host the caller reached it by.
            val host = ex.requestHeaders.getFirst("Host")?.takeIf { it.isNotBlank() } ?: "127.0.0.1:$port"
            val call = Call(ex, match.groupValues.drop(1), query(ex.requestURI.rawQuery), "http://$host")
            val reply = if (route.raw) route.handle(call) else synchronized(lock) {
                if (route.auth) authenticate(call)
                route.handle(call)
            }
            if (reply != null) sendJson(ex, call.status, reply)
        } catch (e: Exception) {
            val status = (e as? Fail)?.status ?: 500
            val text = if (e is Fail) e.message else "Kesalahan server: ${e.message}"
            runCatching { sendJson(ex, status, json("success" to false, "message" to text)) }
        } finally {
            ex.close()
        }
    }

    private fun authenticate(call: Call) {
        val token = call.ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val id = sessions[token] ?: throw Fail(401, "Unauthenticated.")
        call.token = token
        call.customer = customers().first { it.long("id") == id }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        decode(k) to decode(v)
    }

    private fun decode(s: String) = runCatching { URLDecoder.decode(s, Charsets.UTF_8) }.getOrDefault(s)

    private fun sendJson(ex: HttpExchange, status: Int, body: JsonObject) =
        sendBytes(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun sendBytes(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders["Content-Type"] = type
        ex.responseHeaders["Cache-Control"] = "no-store"
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    // ---------------------------------------------------------------- auth and profile

    private fun login(c: Call): JsonObject {
        val id = listOf("login", "identifier", "username").firstNotNullOfOrNull { c.body.str(it)?.trim()?.ifEmpty { null } }
        val password = c.body.str("password")
        if (id == null || password.isNullOrEmpty()) throw Fail(422, "ID pelanggan dan kata sandi wajib diisi")
        val customer = customers().firstOrNull { cu ->
            cu.str("password") == password && listOf("code", "phone", "email", "username").any { cu.str(it).equals(id, ignoreCase = true) }
        } ?: throw Fail(401, "ID Pelanggan atau kata sandi salah")
        val token = ByteArray(32).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = customer.long("id")!!
        return envelope(json("token" to token, "token_type" to "Bearer", "customer" to profile(customer)), "Login berhasil")
    }

    private fun profile(cu: JsonObject) = json(
        "id" to cu.long("id"), "customer_id" to cu.str("code"), "code" to cu.str("code"), "name" to cu.str("name"),
        "email" to cu.str("email"), "phone" to cu.str("phone"), "address" to cu.str("address"),
        "username" to cu.str("username"), "status" to cu.str("status"),
    )

    private fun changePassword(c: Call): JsonObject {
        val b = c.body
        if (b.str("current_password") != c.customer.str("password")) throw Fail(422, "Kata sandi saat ini salah")
        val new = b.str("new_password") ?: b.str("password") ?: ""
        val confirm = listOf("new_password_confirmation", "password_confirmation", "confirm_password").firstNotNullOfOrNull { b.str(it) }
        if (new.length < 6) throw Fail(422, "Kata sandi baru minimal 6 karakter")
        if (confirm != new) throw Fail(422, "Konfirmasi kata sandi baru tidak cocok")
        c.customer.addProperty("password", new)
        c.customer.addProperty("warning_password_change", false)
        return message("Kata sandi akun berhasil diperbarui")
    }

    // ---------------------------------------------------------------- company

    private fun partner(base: String) = state.obj("partner")!!.deepCopy().apply { addProperty("partner_logo_url", "$base/logo.png") }

    private fun adminContact(base: String) = state.obj("admin_contact")!!.deepCopy().apply {
        addProperty("company_logo", "$base/logo.png")
        add("partners", JsonArray())
    }

    // ---------------------------------------------------------------- dashboard and billing

    private fun dashboard(c: Call): JsonObject {
        val cu = c.customer
        val invoices = invoicesOf(cu)
        val unpaid = invoices.filter { !isPaid(it) }
        val totalUnpaid = unpaid.sumOf(::total)
        val latest = invoices.firstOrNull()
        val nextBilling = latest?.str("due_date")?.let { d -> runCatching { LocalDate.parse(d).plusMonths(1).toString() }.getOrNull() }
        val dueDate = unpaid.mapNotNull { it.str("due_date") }.minOrNull() ?: nextBilling
        val hotspot = cu.obj("hotspot_user")
        val isHotspot = cu.str("service_type").equals("hotspot", ignoreCase = true)
        val billing = json(
            "total_unpaid" to totalUnpaid, "total_outstanding" to totalUnpaid, "is_lunas" to unpaid.isEmpty(),
            "unpaid_count" to unpaid.size, "next_billing_date" to nextBilling, "due_days_label" to dueLabel(dueDate),
            "due_date" to dueDate, "latest_invoice" to latest?.let(::invoiceItem),
        )
        val admin = adminContact(c.base)
        return envelope(json(
            "company_name" to admin.str("company_name"), "company_logo" to "${c.base}/logo.png", "admin_contact" to admin,
            "partners" to JsonArray(), "warning_password_change" to (cu.bool("warning_password_change") ?: false),
            "is_hotspot" to isHotspot, "service_type" to cu.str("service_type"),
            "hotspot_user" to hotspot?.let { json("id" to it.long("id"), "username" to it.str("username")) },
            "customer" to profile(cu), "connection" to cu.obj("connection")?.deepCopy(),
            "current_package" to currentPackage(cu), "billing" to billing,
            "recent_invoices" to json(invoices.take(3).map(::invoiceItem)),
        ))
    }

    private fun currentPackage(cu: JsonObject): JsonObject? {
        val plan = plan(cu.long("package_id")) ?: return null
        return json(
            "id" to plan.long("id"), "name" to plan.str("name"), "speed_download" to plan.str("download_speed"),
            "speed_upload" to plan.str("upload_speed"), "speed_label" to plan.str("download_speed"), "price" to plan.num("price"),
            "type" to plan.str("type"), "service_type" to plan.str("service_type"),
            "username" to (cu.str("username") ?: cu.obj("hotspot_user")?.str("username")), "is_active" to (cu.str("status") == "active"),
        )
    }

    private fun dueLabel(date: String?): String? {
        val days = runCatching { ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date)) }.getOrNull() ?: return null
        return when {
            days > 0 -> "$days hari lagi"
            days == 0L -> "Hari ini"
            else -> "Terlambat ${-days} hari"
        }
    }

    /** The customer's invoices, newest first. */
    private fun invoicesOf(cu: JsonObject) =
        cu.objs("invoices").sortedWith(compareByDescending<JsonObject> { it.str("due_date") }.thenByDescending { it.long("id") })

    private fun isPaid(inv: JsonObject) = inv.str("status").equals("paid", ignoreCase = true)

    private fun total(inv: JsonObject) = inv.objs("items").sumOf(::subtotal)

    private fun subtotal(item: JsonObject) = (item.long("quantity") ?: 1L) * (item.num("unit_price") ?: 0.0)

    private fun invoiceItem(inv: JsonObject) = json(
        "id" to inv.long("id"), "invoice_number" to inv.str("invoice_number"), "total_amount" to total(inv), "amount" to total(inv),
        "status" to inv.str("status"), "period" to inv.str("period"), "due_date" to inv.str("due_date"), "paid_at" to inv.str("paid_at"),
    )

    private fun invoices(c: Call): JsonObject {
        val status = c.query["status"]?.lowercase()?.takeIf { it.isNotEmpty() && it != "all" }
        val page = c.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val list = invoicesOf(c.customer).filter {
            status == null || if (status == "unpaid") !isPaid(it) else it.str("status").equals(status, ignoreCase = true)
        }
        return envelope(json(list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map(::invoiceItem)))
    }

    private fun invoice(c: Call) = c.customer.objs("invoices").firstOrNull { it.long("id") == c.groups[0].toLongOrNull() }
        ?: throw Fail(404, "Tagihan tidak ditemukan")

    private fun invoiceDetail(c: Call): JsonObject {
        val inv = invoice(c)
        val gateways = state.objs("gateways").map { gw ->
            gw.deepCopy().apply { if (str("category") == "manual") add("bank_accounts", state.arr("bank_accounts").deepCopy()) }
        }
        return envelope(invoiceItem(inv).apply {
            add("items", json(inv.objs("items").map { it.deepCopy().apply { add("subtotal", toJson(subtotal(it))) } }))
            add("available_gateways", json(gateways))
            addProperty("admin_whatsapp", state.obj("admin_contact")!!.str("whatsapp"))
            addProperty("company_name", state.obj("admin_contact")!!.str("company_name"))
        })
    }

    /** Answers how to pay; a billing stand-in, so the invoice never turns paid here. */
    private fun pay(c: Call): JsonObject {
        val inv = invoice(c)
        val number = inv.str("invoice_number")
        if (isPaid(inv)) throw Fail(422, "Tagihan $number sudah lunas")
        val key = c.body.str("gateway")?.trim()
        val gateway = state.objs("gateways").firstOrNull { it.str("key") == key }
            ?: throw Fail(422, "Metode pembayaran '${key.orEmpty()}' tidak tersedia")
        val amount = total(inv)
        val data = if (gateway.str("category") == "manual") {
            val banks = state.objs("bank_accounts")
            val admin = state.obj("admin_contact")!!.str("whatsapp")
            json(
                "gateway" to key, "payment_mode" to "manual", "amount" to amount, "whatsapp_number" to admin,
                "bank_accounts" to state.arr("bank_accounts").deepCopy(),
                "instructions" to json(listOf("Transfer tepat ${rupiah(amount)} ke salah satu rekening berikut:") +
                    banks.map { "${it.str("bank_name")} ${it.str("account_number")} a.n. ${it.str("account_holder")}" } +
                    listOf("Tulis nomor tagihan $number pada berita transfer.", "Kirim bukti transfer ke WhatsApp admin $admin.")),
            )
        } else {
            json("gateway" to key, "payment_mode" to "online", "amount" to amount, "pay_code" to number,
                "checkout_url" to "${c.base}/pay/checkout/$number")
        }
        return envelope(data, "Silakan selesaikan pembayaran tagihan $number")
    }

    private fun checkoutPage(c: Call): JsonObject? {
        val number = decode(c.groups[0])
        val inv = synchronized(lock) { customers().flatMap { it.objs("invoices") }.firstOrNull { it.str("invoice_number") == number } }
        val html = if (inv == null) "<h1>Tagihan $number tidak ditemukan</h1>" else
            "<h1>Pembayaran ${inv.str("invoice_number")}</h1><p>Periode: ${inv.str("period")}</p><p>Total: ${rupiah(total(inv))}</p>" +
                "<p>Status: ${if (isPaid(inv)) "Lunas" else "Belum dibayar"}</p><p>Halaman ini hanya pengganti; tidak ada pembayaran yang diproses.</p>"
        sendBytes(c.ex, if (inv == null) 404 else 200, "text/html; charset=utf-8",
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Checkout</title></head><body>$html</body></html>".toByteArray())
        return null
    }

    // ---------------------------------------------------------------- Wi-Fi, devices, hotspot

    private fun slot(cu: JsonObject, index: String?): JsonObject {
        val slots = cu.objs("wifi")
        if (slots.isEmpty()) throw Fail(404, "Layanan Anda tidak memiliki perangkat Wi-Fi yang dapat diatur")
        val idx = index?.toIntOrNull() ?: 1
        return slots.firstOrNull { it.long("index") == idx.toLong() } ?: throw Fail(404, "SSID $idx tidak ditemukan")
    }

    private fun wifiData(cu: JsonObject, slot: JsonObject): JsonObject {
        val online = cu.obj("connection")?.bool("is_online") ?: false
        return json(
            "wlan_index" to slot.long("index"), "ssid" to slot.str("ssid"), "password" to slot.str("password"),
            "security_mode" to slot.str("security_mode"), "is_device_online" to online, "device_online" to online,
            "available_ssids" to json(cu.objs("wifi").map { json("index" to it.long("index"), "ssid" to it.str("ssid")) }),
        )
    }

    private fun updateWifi(c: Call): JsonObject {
        val slot = slot(c.customer, c.body.str("wlan_index"))
        val ssid = c.body.str("ssid")?.trim().orEmpty()
        val password = c.body.str("password")?.takeIf { it.isNotBlank() }
        val mode = c.body.str("security_mode")?.trim()?.takeIf { it.isNotEmpty() }
        if (ssid.length < 3) throw Fail(422, "SSID minimal 3 karakter")
        if (password != null && password.length < 8) throw Fail(422, "Kata sandi Wi-Fi minimal 8 karakter")
        if (mode != null && !mode.equals("OPEN", ignoreCase = true) && password == null && slot.str("password").isNullOrEmpty()) {
            throw Fail(422, "Kata sandi wajib diisi untuk mode $mode")
        }
        slot.addProperty("ssid", ssid)
        password?.let { slot.addProperty("password", it) }
        mode?.let { slot.addProperty("security_mode", it) }
        return envelope(wifiData(c.customer, slot), "Pengaturan Wi-Fi SSID ${slot.long("index")} berhasil disimpan")
    }

    /** The devices; one on a Wi-Fi slot (`wlan_index`) shows that slot's current SSID. */
    private fun devices(cu: JsonObject) = json(cu.objs("devices").map { d ->
        d.deepCopy().apply { cu.objs("wifi").firstOrNull { it.long("index") == d.long("wlan_index") }?.let { addProperty("ssid", it.str("ssid")) } }
    })

    private fun kick(cu: JsonObject, id: String?): JsonObject {
        val devices = cu.arr("devices")
        val device = devices.map { it.asJsonObject }.firstOrNull { it.long("id") == id?.toLongOrNull() }
            ?: throw Fail(404, "Sesi perangkat tidak ditemukan")
        if (device.bool("kickable") == false) throw Fail(422, "Sesi ${device.str("hostname")} tidak dapat diputus")
        devices.remove(device)
        return message("Sesi ${device.str("hostname")} berhasil diputus")
    }

    private fun hotspotUser(cu: JsonObject) = cu.obj("hotspot_user") ?: throw Fail(404, "Tidak memiliki layanan Hotspot aktif")

    private fun hotspot(cu: JsonObject): JsonObject {
        val hu = hotspotUser(cu)
        return envelope(json(
            "hotspot_user_id" to hu.long("id"), "username" to hu.str("username"), "password" to hu.str("password"),
            "auth_type" to hu.str("auth_type"), "service_name" to hu.str("service_name"),
        ))
    }

    private fun updateHotspot(c: Call): JsonObject {
        val hu = hotspotUser(c.customer)
        val b = c.body
        b.long("hotspot_user_id")?.let { if (it != hu.long("id")) throw Fail(404, "Pengguna hotspot tidak ditemukan") }
        val authType = b.str("auth_type")?.lowercase() ?: hu.str("auth_type")
        if (authType != "vc" && authType != "up") throw Fail(422, "auth_type harus 'vc' atau 'up'")
        val username = b.str("new_username")?.trim()?.ifEmpty { null } ?: hu.str("username").orEmpty()
        val password = b.str("new_password")?.ifEmpty { null }
        if (username.length < 3) throw Fail(422, "Username minimal 3 karakter")
        if (password != null && b.str("confirm_password") != password) throw Fail(422, "Konfirmasi kata sandi tidak cocok")
        val taken = customers().mapNotNull { it.obj("hotspot_user") }.any { it !== hu && it.str("username").equals(username, ignoreCase = true) }
        if (taken) throw Fail(422, "Username $username sudah dipakai")
        hu.addProperty("auth_type", authType)
        hu.addProperty("username", username)
        hu.addProperty("password", if (authType == "vc") username else password ?: hu.str("password"))
        return message("Kredensial Hotspot berhasil diperbarui")
    }

    // ---------------------------------------------------------------- plans, tickets, notifications

    private fun plan(id: Long?) = state.objs("plans").firstOrNull { it.long("id") == id }

    private fun plans(c: Call): JsonObject {
        val category = c.query["category"]?.lowercase()?.takeIf { it.isNotEmpty() && it != "all" }
        val list = state.objs("plans").filter {
            category == null || it.str("type").equals(category, ignoreCase = true) || it.str("service_type").equals(category, ignoreCase = true)
        }
        return envelope(json(list.map { it.deepCopy().apply { addProperty("price_formatted", rupiah(num("price") ?: 0.0)) } }))
    }

    private fun requestPlan(cu: JsonObject, planId: String?, notes: String?): JsonObject {
        val plan = plan(planId?.toLongOrNull()) ?: throw Fail(404, "Paket tidak ditemukan")
        if (plan.long("id") == cu.long("package_id")) throw Fail(422, "${plan.str("name")} sudah menjadi paket Anda")
        val requests = cu.arr("plan_change_requests")
        val request = json(
            "id" to requests.size() + 1, "plan_id" to plan.long("id"), "plan_name" to plan.str("name"),
            "notes" to notes.orEmpty(), "status" to "pending", "created_at" to localNow(),
        )
        requests.add(request)
        return envelope(request, "Pengajuan perubahan paket ke ${plan.str("name")} telah dikirim dan menunggu persetujuan admin")
    }

    private fun createTicket(c: Call): JsonObject {
        val subject = (c.body.str("subject") ?: c.body.str("title"))?.trim().orEmpty()
        val description = c.body.str("description")?.trim().orEmpty()
        if (subject.isEmpty()) throw Fail(422, "Subjek tiket wajib diisi")
        if (description.isEmpty()) throw Fail(422, "Deskripsi tiket wajib diisi")
        val id = (customers().flatMap { it.objs("tickets") }.maxOfOrNull { it.long("id") ?: 0L } ?: 0L) + 1
        val ticket = json(
            "id" to id, "ticket_number" to "TK-%04d".format(id), "subject" to subject, "description" to description,
            "priority" to (c.body.str("priority")?.ifBlank { null } ?: "normal"),
            "category" to (c.body.str("category")?.ifBlank { null } ?: "gangguan"), "status" to "open", "created_at" to localNow(),
        )
        c.customer.arr("tickets").add(ticket)
        c.status = 201
        return envelope(ticket, "Tiket ${ticket.str("ticket_number")} berhasil dikirim")
    }

    private fun notifications(cu: JsonObject): JsonObject {
        val list = cu.objs("notifications").sortedByDescending { it.long("id") }
        return json(
            "success" to true, "message" to "OK", "unread_count" to list.count { it.bool("is_read") != true },
            "data" to json(list.map { it.deepCopy().apply { addProperty("status", if (bool("is_read") == true) "read" else "unread") } }),
        )
    }

    /** Marks the notification [id] read, or all of them when [id] is null. */
    private fun readNotifications(cu: JsonObject, id: Long?): JsonObject {
        val targets = cu.objs("notifications").filter { id == null || it.long("id") == id }
        if (id != null && targets.isEmpty()) throw Fail(404, "Notifikasi tidak ditemukan")
        val changed = targets.count { it.bool("is_read") != true }
        targets.forEach { it.addProperty("is_read", true) }
        return json("success" to true, "message" to if (id != null) "Notifikasi ditandai telah dibaca" else "$changed notifikasi ditandai telah dibaca",
            "unread_count" to cu.objs("notifications").count { it.bool("is_read") != true })
    }

    // ---------------------------------------------------------------- app update, speed test, logo

    private fun appUpdate(c: Call): JsonObject {
        val u = state.obj("app_update")!!
        val latest = u.long("latest_version_code") ?: 0L
        val asked = c.query["version_code"]?.toLongOrNull()
        return envelope(json(
            "latest_version_code" to latest, "latest_version_name" to u.str("latest_version_name"),
            "update_available" to (asked == null || latest > asked), "update_required" to false,
            "download_url" to "${c.base}/download-app/customer.apk", "release_notes" to u.str("release_notes").orEmpty(),
        ))
    }

    private fun apk(c: Call): JsonObject? {
        val file = File(System.getProperty("stub.apk", "target/update.apk"))
        if (!file.isFile) throw Fail(404, "Berkas APK belum tersedia")
        val length = file.length()
        val range = c.ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it.trim()) }
        val start = range?.groupValues?.get(1)?.toLong() ?: 0L
        val end = minOf(range?.groupValues?.get(2)?.toLongOrNull() ?: (length - 1), length - 1)
        val headers = c.ex.responseHeaders
        headers["Accept-Ranges"] = "bytes"
        if (range != null && (start >= length || end < start)) {
            headers["Content-Range"] = "bytes */$length"
            throw Fail(416, "Rentang tidak valid")
        }
        headers["Content-Type"] = "application/vnd.android.package-archive"
        headers["Content-Disposition"] = "attachment; filename=\"customer.apk\""
        if (range != null) headers["Content-Range"] = "bytes $start-$end/$length"
        val count = end - start + 1
        c.ex.sendResponseHeaders(if (range != null) 206 else 200, if (count > 0) count else -1)
        file.inputStream().use { input ->
            input.skipNBytes(start)
            copy(count) { buf, n -> input.readNBytes(buf, 0, n).also { c.ex.responseBody.write(buf, 0, it) } }
        }
        return null
    }

    private fun speedDownload(c: Call): JsonObject? {
        val size = (c.query["size"]?.toLongOrNull() ?: (1L shl 20)).coerceIn(0L, MAX_DOWNLOAD)
        c.ex.responseHeaders["Content-Type"] = "application/octet-stream"
        c.ex.responseHeaders["Cache-Control"] = "no-store"
        c.ex.sendResponseHeaders(200, if (size > 0) size else -1)
        val line = Line(lineMbps("download_mbps"))
        copy(size) { _, n -> c.ex.responseBody.write(noise, 0, n); line.moved(n); n }
        return null
    }

    private fun speedUpload(c: Call): JsonObject {
        var received = 0L
        val buf = ByteArray(64 * 1024)
        val line = Line(lineMbps("upload_mbps"))
        c.ex.requestBody.use { while (true) { val n = it.read(buf); if (n < 0) break; received += n; line.moved(n) } }
        return json("success" to true, "message" to "Upload diterima", "received_bytes" to received)
    }

    /** The seed's line rate for one direction of the speed-test routes, in megabits a second. */
    private fun lineMbps(key: String) = state.obj("speed_test_line")!!.num(key)!!

    /** Paces a transfer like a line of [mbps]: after each chunk it sleeps until the bytes moved so far are due. */
    private class Line(private val mbps: Double) {
        private val started = System.nanoTime()
        private var bytes = 0L

        fun moved(n: Int) {
            bytes += n
            val waitNs = started + (bytes * 8_000 / mbps).toLong() - System.nanoTime()
            if (waitNs > 0) Thread.sleep(waitNs / 1_000_000, (waitNs % 1_000_000).toInt())
        }
    }

    /** Moves [count] bytes in chunks; [step] gets a buffer and the chunk size and returns how many it moved. */
    private fun copy(count: Long, step: (ByteArray, Int) -> Int) {
        val buf = ByteArray(noise.size)
        var left = count
        while (left > 0) {
            val moved = step(buf, minOf(left, buf.size.toLong()).toInt())
            if (moved <= 0) break
            left -= moved
        }
    }

    private val noise = ByteArray(64 * 1024).also(random::nextBytes)

    private val logoPng: ByteArray by lazy {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(0x1565C0); fillRect(0, 0, 64, 64); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // ---------------------------------------------------------------- JSON helpers

    private fun customers() = state.objs("customers")

    private fun envelope(data: JsonElement?, message: String = "OK") = json("success" to true, "message" to message, "data" to data)

    private fun message(text: String) = json("success" to true, "message" to text)

    private fun rupiah(amount: Double) = "Rp " + NumberFormat.getIntegerInstance(Locale.forLanguageTag("id-ID")).format(amount.toLong())

    private fun localNow() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    private companion object {
        const val PAGE_SIZE = 20
        const val MAX_DOWNLOAD = 64L shl 20
    }
}

/** Builds a JSON object; null values are left out, so no key is ever sent as null. */
private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { (k, v) -> toJson(v)?.let { add(k, it) } } }

private fun json(list: List<Any?>) = JsonArray().apply { list.forEach { v -> toJson(v)?.let { add(it) } } }

private fun toJson(v: Any?): JsonElement? = when (v) {
    null -> null
    is JsonElement -> v
    is String -> com.google.gson.JsonPrimitive(v)
    is Number -> com.google.gson.JsonPrimitive(if (v is Double && v == Math.floor(v) && !v.isInfinite()) v.toLong() else v)
    is Boolean -> com.google.gson.JsonPrimitive(v)
    is List<*> -> json(v)
    else -> com.google.gson.JsonPrimitive(v.toString())
}

private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.long(key: String) = str(key)?.toDoubleOrNull()?.toLong()
private fun JsonObject.num(key: String) = str(key)?.toDoubleOrNull()
private fun JsonObject.bool(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { if (it.isBoolean) it.asBoolean else it.asString.toBooleanStrictOrNull() }
private fun JsonObject.obj(key: String) = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(key, it) }
private fun JsonObject.objs(key: String) = arr(key).filter { it.isJsonObject }.map { it.asJsonObject }

fun main(args: Array<String>) {
    val server = CustomerServer(File(args.getOrElse(1) { "stubs/seed.json" })).start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Customer server stand-in (not the real one) listening on ${server.url}")
    Thread.currentThread().join()
}
