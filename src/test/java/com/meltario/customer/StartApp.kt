package com.meltario.customer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.meltario.customer.ui.MainActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the stand-in server, points the
 * app at it, opens the launcher as a person would, prints what the screen shows and writes a
 * screenshot to target/screen.png. With -Dsignin=ID:PASSWORD it signs in on the login screen first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp : AppTest() {

    @Test
    fun start() {
        var screen: Activity = launch(MainActivity::class.java).get()
        nextStarted()?.let { screen = launch(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).get() }
        System.getProperty("signin")?.takeIf { it.contains(':') }?.let { credentials ->
            val (id, password) = credentials.split(':', limit = 2)
            screen.findViewById<android.widget.EditText>(R.id.et_identifier).setText(id)
            screen.findViewById<android.widget.EditText>(R.id.et_password).setText(password)
            screen.findViewById<android.view.View>(R.id.btn_login).performClick()
            waitFor("the main screen") { shadowOf(app).peekNextStartedActivity() != null }
            screen = launch(MainActivity::class.java, nextStarted()).get()
            waitFor("the dashboard") { screen.findViewById<android.widget.TextView>(R.id.tv_customer_code).text.toString() != "Pelanggan #-" }
        }
        val root = screen.window.decorView.rootView
        println("=== ${screen.javaClass.simpleName} (server ${server.url}) ===")
        print(texts(root))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
