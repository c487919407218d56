/*
 * Hosts the signed-in customer's home, billing, support and profile tabs, with a shared top bar
 * and a custom bottom navigation. onCreate sends users without a stored token to LoginActivity and
 * stops there. Otherwise it creates the four fragments once, keeps them all added, and switches
 * tabs by hiding and showing them, so each tab keeps its own state. selectTab is the one entry
 * point for tab changes, whether from bottom-nav taps or from the "target_tab" intent extra, and
 * it updates currentTab, the visible fragment, the nav highlight and the status-bar colours
 * together. The notification badge and the top-bar logo are loaded through the repository on
 * coroutines tied to the activity lifecycle.
 */
package com.meltario.customer.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.R
import com.meltario.customer.data.network.CustomerAppUpdateHelper
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.databinding.ActivityMainBinding
import com.meltario.customer.notification.NotificationPoller
import com.meltario.customer.ui.auth.LoginActivity
import com.meltario.customer.ui.billing.InvoiceListFragment
import com.meltario.customer.ui.dashboard.DashboardFragment
import com.meltario.customer.ui.notification.NotificationsBottomSheet
import com.meltario.customer.ui.profile.ProfileFragment
import com.meltario.customer.ui.support.SupportFragment
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    /**
     * These are internal rather than private, so other code in the same module can reach them. All
     * are assigned in onCreate, except binding, which is never set when the user is sent to login.
     */
    internal lateinit var binding: ActivityMainBinding
    internal lateinit var repository: CustomerRepository
    internal lateinit var tokenManager: TokenManager
    internal lateinit var prefManager: PreferenceManager
    
    /**
     * Holds the fragment shown most recently; setupFragments and switchFragment keep it in step
     * with currentTab.
     */
    private var activeFragment: Fragment? = null
    private lateinit var dashboardFragment: DashboardFragment
    private lateinit var billingFragment: InvoiceListFragment
    private lateinit var supportFragment: SupportFragment
    private lateinit var profileFragment: ProfileFragment

    /**
     * Index of the selected tab: 0 home, 1 billing, 2 support, 3 profile. The same numbering is
     * used by handleIntent, selectTab and highlightTab.
     */
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tokenManager = TokenManager(this)
        prefManager = PreferenceManager(this)
        repository = CustomerRepository(this)

        // The token check runs before the layout is inflated. Calling finish() inside onCreate
        // makes Android go straight to onDestroy, so onResume, which uses binding, is never
        // reached on this path.
        if (!tokenManager.hasToken()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        // The steps run in this order, and an exception in one skips the rest. setupFragments must
        // come before setupCustomBottomNav, which highlights the restored currentTab. It must also
        // come before handleIntent, because selectTab needs the fragment fields to be set.
        try {
            setupTopBar()
            setupFragments(savedInstanceState)
            setupCustomBottomNav()
            handleIntent(intent)
            CustomerAppUpdateHelper.checkForUpdate(this, true)
            requestNotificationPermission()
            NotificationPoller.start(this)
            loadCompanyLogo()
        } catch (e: Exception) {}
    }

    /**
     * Runs each time the activity returns to the foreground. It asks the poller for an immediate
     * check and fetches the unread count again for the badge.
     */
    override fun onResume() {
        super.onResume()
        CustomerAppUpdateHelper.resumePendingInstallIfAllowed(this)
        NotificationPoller.triggerImmediateCheck(this)
        checkUnreadNotifications()
    }

    private fun setupTopBar() {
        binding.btnToggleTheme.setOnClickListener {
            // The current mode is read from the live configuration, not from preferences, so the
            // button flips whatever is actually on screen. For example, if dark is showing, it
            // stores false and applies MODE_NIGHT_NO. AppCompat then recreates the activity, and
            // setupFragments takes its restore branch.
            val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            prefManager.setDarkMode(!isDark)
            AppCompatDelegate.setDefaultNightMode(if (!isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.btnNotifications.setOnClickListener {
            // The sheet gets a callback that passes any count it reports straight to
            // updateNotifBadge.
            NotificationsBottomSheet { updateNotifBadge(it) }.show(supportFragmentManager, NotificationsBottomSheet.TAG)
        }
    }

    /**
     * The first component of the result value is used as the unread count, and a null value gives
     * 0, which hides the badge. On failure the badge keeps its current state.
     */
    fun checkUnreadNotifications() {
        lifecycleScope.launch {
            val result = repository.getNotifications()
            if (result.isSuccess) {
                updateNotifBadge(result.getOrNull()?.first ?: 0)
            }
        }
    }

    /**
     * Examples: 3 shows "3", 12 shows "9+", and 0 or below hides the badge.
     */
    fun updateNotifBadge(unreadCount: Int) {
        if (unreadCount > 0) {
            binding.tvNotifBadge.visibility = View.VISIBLE
            binding.tvNotifBadge.text = if (unreadCount > 9) "9+" else unreadCount.toString()
        } else {
            binding.tvNotifBadge.visibility = View.GONE
        }
    }

    private fun loadCompanyLogo() {
        applyCompanyLogoUrl(null)
    }

    fun applyCompanyLogoUrl(remoteLogoUrl: String?) {
        val baseUrl = prefManager.getServerUrl()
        val serverDomain = try {
            val host = Uri.parse(baseUrl).host
            host?.takeIf { it.isNotBlank() } ?: baseUrl.replace(Regex("^https?://"), "").substringBefore('/')
        } catch (e: Exception) {
            ""
        }

        // Runs on the IO dispatcher because both the repository call and the HttpURLConnection
        // reads block.
        lifecycleScope.launch(Dispatchers.IO) {
            var remote = remoteLogoUrl?.takeIf { it.isNotBlank() }
            if (remote == null) {
                remote = repository.getAdminContact().getOrNull()?.companyLogo?.takeIf { it.isNotBlank() }
            }

            var bitmap: Bitmap? = null
            val urlsToTry = mutableListOf<String>()
            if (!remote.isNullOrBlank()) {
                val finalRemote = if (remote.startsWith("http://") || remote.startsWith("https://")) {
                    remote
                } else {
                    "$baseUrl/$remote"
                }
                urlsToTry.add(finalRemote)
            }
            
            // The three fixed paths are tried only when a domain was found; with "" only the
            // remote logo URL, if any, is tried.
            if (serverDomain.isNotBlank()) {
                urlsToTry.add("$baseUrl/logo.png")
                urlsToTry.add("$baseUrl/images/logo.png")
                urlsToTry.add("https://$serverDomain/logo.png")
            }

            // The first URL that answers HTTP 200 with a decodable, non-empty image wins. Each
            // attempt can take about 8 seconds (4 s to connect plus 4 s to read) before the next
            // URL is tried.
            for (url in urlsToTry) {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 4000
                    connection.readTimeout = 4000
                    connection.instanceFollowRedirects = true
                    connection.requestMethod = "GET"
                    val responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val loaded = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                        // BitmapFactory.decodeStream returns null when the body is not an image,
                        // such as an HTML page served with status 200, so the loop moves on to the
                        // next URL.
                        if (loaded != null && loaded.width > 0 && loaded.height > 0) {
                            bitmap = loaded
                            break
                        }
                    }
                    connection.disconnect()
                } catch (e: Exception) {
                    // Try next URL
                }
            }

            // Views may only be touched on the main thread. The activity may have finished while
            // the downloads ran, which is why the finishing and destroyed check comes first.
            withContext(Dispatchers.Main) {
                if (isFinishing || isDestroyed) return@withContext
                if (bitmap != null) {
                    binding.ivTopLogo.setImageBitmap(bitmap)
                } else {
                    // If no candidate produced a bitmap, the bundled symbol drawable is shown
                    // instead.
                    binding.ivTopLogo.setImageResource(R.drawable.ic_meltario_symbol)
                }
            }
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only on Android 13 (TIRAMISU) and later;
        // older versions skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1010)
            }
        }
    }

    /**
     * Handles new intents delivered to an instance that is already running. setIntent makes later
     * getIntent calls return this newer intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A missing extra returns early, and an unknown value matches no branch, so in both cases
        // the current tab stays as it is.
        val target = intent?.getStringExtra("target_tab") ?: return
        when (target) {
            "home" -> selectTab(0)
            "billing" -> selectTab(1)
            "support" -> selectTab(2)
            "profile" -> selectTab(3)
        }
    }

    /**
     * On a first launch all four fragments are added in one transaction. Only the dashboard is
     * left visible, and commitNow finishes before the nav and intent handling run. On recreation
     * the FragmentManager has already restored the fragments, so they are found by tag instead of
     * being created again. These tags must match the ones passed to switchFragment.
     */
    private fun setupFragments(savedInstanceState: Bundle?) {
        try {
            if (savedInstanceState == null) {
                dashboardFragment = DashboardFragment()
                billingFragment = InvoiceListFragment()
                supportFragment = SupportFragment()
                profileFragment = ProfileFragment()

                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.nav_host_fragment, profileFragment, "profile").hide(profileFragment)
                transaction.add(R.id.nav_host_fragment, supportFragment, "support").hide(supportFragment)
                transaction.add(R.id.nav_host_fragment, billingFragment, "billing").hide(billingFragment)
                transaction.add(R.id.nav_host_fragment, dashboardFragment, "dashboard").commitNowAllowingStateLoss()
                activeFragment = dashboardFragment
            } else {
                dashboardFragment = supportFragmentManager.findFragmentByTag("dashboard") as? DashboardFragment ?: DashboardFragment()
                billingFragment = supportFragmentManager.findFragmentByTag("billing") as? InvoiceListFragment ?: InvoiceListFragment()
                supportFragment = supportFragmentManager.findFragmentByTag("support") as? SupportFragment ?: SupportFragment()
                profileFragment = supportFragmentManager.findFragmentByTag("profile") as? ProfileFragment ?: ProfileFragment()
                val tabs = listOf(dashboardFragment, billingFragment, supportFragment, profileFragment)
                // The first visible fragment sets the tab. If none is visible, indexOfFirst
                // returns -1, which is coerced to 0 (home).
                currentTab = tabs.indexOfFirst { it.isAdded && !it.isHidden }.coerceAtLeast(0)
                activeFragment = tabs[currentTab]
            }
        } catch (e: Exception) {}
    }

    private fun setupCustomBottomNav() {
        binding.tabHome.setOnClickListener { selectTab(0) }
        binding.tabBilling.setOnClickListener { selectTab(1) }
        binding.tabSupport.setOnClickListener { selectTab(2) }
        binding.tabProfile.setOnClickListener { selectTab(3) }
        // Applies the restored currentTab, so after recreation the highlight and status bar match
        // the fragment that is visible.
        highlightTab(currentTab)
        applyTabChrome(currentTab)
    }

    /**
     * currentTab is set before the switch, so it reflects the new tab even if switchFragment
     * returns early.
     */
    fun selectTab(tabIndex: Int) {
        currentTab = tabIndex
        when (tabIndex) {
            0 -> { switchFragment(dashboardFragment, "dashboard"); highlightTab(0) }
            1 -> { switchFragment(billingFragment, "billing"); highlightTab(1) }
            2 -> { switchFragment(supportFragment, "support"); highlightTab(2) }
            3 -> { switchFragment(profileFragment, "profile"); highlightTab(3) }
        }
        applyTabChrome(tabIndex)
    }

    private fun applyTabChrome(index: Int) {
        // The home tab hides the top bar and paints the status bar and root in brand_primary with
        // light icons. The other tabs use bg_main, with dark icons in light mode and light icons
        // in dark mode.
        val isHome = index == 0
        binding.topBar.visibility = if (isHome) View.GONE else View.VISIBLE
        try {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            if (isHome) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.brand_primary)
                binding.mainRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_primary))
                windowInsetsController.isAppearanceLightStatusBars = false
            } else {
                val bgColor = ContextCompat.getColor(this, R.color.bg_main)
                window.statusBarColor = bgColor
                binding.mainRoot.setBackgroundColor(bgColor)
                val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
            }
        } catch (e: Exception) {}
    }

    // Update warna custom bottom nav
    private fun highlightTab(selectedIndex: Int) {
        // The colours are resolved on every call, so they follow the current day or night
        // resources.
        val colorActive = ContextCompat.getColor(this, R.color.brand_primary)
        val colorInactive = ContextCompat.getColor(this, R.color.text_secondary)
        
        val tintActive = ColorStateList.valueOf(colorActive)
        val tintInactive = ColorStateList.valueOf(colorInactive)

        // Home
        binding.ivNavHome.imageTintList = if (selectedIndex == 0) tintActive else tintInactive
        binding.tvNavHome.setTextColor(if (selectedIndex == 0) colorActive else colorInactive)
        binding.tvNavHome.typeface = if (selectedIndex == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.viewIndicatorHome.visibility = if (selectedIndex == 0) View.VISIBLE else View.INVISIBLE

        // Billing
        binding.ivNavBilling.imageTintList = if (selectedIndex == 1) tintActive else tintInactive
        binding.tvNavBilling.setTextColor(if (selectedIndex == 1) colorActive else colorInactive)
        binding.tvNavBilling.typeface = if (selectedIndex == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.viewIndicatorBilling.visibility = if (selectedIndex == 1) View.VISIBLE else View.INVISIBLE

        // Support
        binding.ivNavSupport.imageTintList = if (selectedIndex == 2) tintActive else tintInactive
        binding.tvNavSupport.setTextColor(if (selectedIndex == 2) colorActive else colorInactive)
        binding.tvNavSupport.typeface = if (selectedIndex == 2) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.viewIndicatorSupport.visibility = if (selectedIndex == 2) View.VISIBLE else View.INVISIBLE

        // Profile
        binding.ivNavProfile.imageTintList = if (selectedIndex == 3) tintActive else tintInactive
        binding.tvNavProfile.setTextColor(if (selectedIndex == 3) colorActive else colorInactive)
        binding.tvNavProfile.typeface = if (selectedIndex == 3) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.viewIndicatorProfile.visibility = if (selectedIndex == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A fragment that is not yet added is added under its tag; this happens when the restore
     * lookup fell back to a new instance. Every other added tab is hidden, and
     * commitAllowingStateLoss avoids the exception a normal commit throws after the state has been
     * saved.
     */
    private fun switchFragment(targetFragment: Fragment, tag: String) {
        if (isFinishing || isDestroyed) return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (!targetFragment.isAdded) {
                transaction.add(R.id.nav_host_fragment, targetFragment, tag)
            }
            listOf(dashboardFragment, billingFragment, supportFragment, profileFragment).forEach {
                if (it != targetFragment && it.isAdded) transaction.hide(it)
            }
            transaction.show(targetFragment).commitAllowingStateLoss()
            activeFragment = targetFragment
        } catch (e: Exception) {}
    }

    /**
     * Logout steps run in order: stop the poller, call the repository logout, clear the token and
     * customer info, and open LoginActivity. The NEW_TASK and CLEAR_TASK flags empty the task, so
     * pressing back cannot return to this screen.
     */
    fun confirmLogout() {
        AlertDialog.Builder(this)
            .setTitle("Konfirmasi Logout")
            .setMessage("Apakah Anda yakin ingin keluar dari akun ini?")
            .setPositiveButton("Keluar") { _, _ ->
                lifecycleScope.launch {
                    NotificationPoller.stop()
                    repository.logout()
                    tokenManager.clearToken()
                    prefManager.clearCustomerInfo()
                    startActivity(Intent(this@MainActivity, LoginActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                    finish()
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }
}
