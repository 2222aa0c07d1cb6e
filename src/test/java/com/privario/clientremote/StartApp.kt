package com.privario.clientremote

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part, and no more: starts the app the way Android would, under Robolectric. App comes from the
 * manifest; then the launcher activity, or the one named by -Dactivity with -Dextras=KEY=VALUE,..., is started
 * as `am start` would, and each activity it starts in turn is started too. Prints the visible screen's text and
 * saves a PNG of it under target/screens/.
 *
 *     mvn -B test -Dtest=StartApp [-Dactivity=CLASS] [-Dextras=IS_DEMO_MODE=true]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val named = System.getProperty("activity")
        var intent: Intent? = if (named.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
        } else {
            Intent(Intent.ACTION_MAIN).setClassName(app, named)
        }
        System.getProperty("extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent!!.putExtra(key, value.toBooleanStrictOrNull() ?: value.toLongOrNull() ?: value)
        }
        var shown: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 10) {
            println("start: ${intent.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            shown = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
        }
        val screen = shown!!.takeIf { !it.isFinishing } ?: return
        val root = screen.window.decorView
        println("screen: ${screen.javaClass.name}")
        texts(root).forEach { println("  $it") }
        save(root, screen.javaClass.simpleName)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
    }
}
