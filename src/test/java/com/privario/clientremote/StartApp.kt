package com.privario.clientremote

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.connection.RealSpapiService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part, and no more: starts the app the way Android would, under Robolectric. App comes from the
 * manifest; then the launcher activity is started as `am start` would, and each activity it starts in turn is
 * started too. With -Dactivity=CLASS [-Dextras=KEY=VALUE,...], the terms are first agreed on the terms screen
 * (as a user taps "Agree"), then that activity is started. Prints the visible screen's text and saves a PNG of
 * it under target/screens/.
 *
 *     mvn -B test -Dtest=StartApp [-Dactivity=CLASS] [-Dextras=IS_DEMO_MODE=true]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val host = Host()
        val named = System.getProperty("activity")
        var intent: Intent? = host.launcherIntent()
        if (!named.isNullOrEmpty()) {
            host.agreeToTerms()
            intent = Intent(Intent.ACTION_MAIN).setClassName(host.app, named)
            System.getProperty("extras")?.split(',')?.filter { it.contains('=') }?.forEach {
                val (key, value) = it.split('=', limit = 2)
                intent.putExtra(key, value.toBooleanStrictOrNull() ?: value.toIntOrNull() ?: value.toLongOrNull() ?: value)
            }
        }
        var shown: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 10) {
            println("start: ${intent.component?.className}")
            shown = host.start(intent)
            intent = host.nextStarted(50)
        }
        val screen = shown!!.takeIf { !it.isFinishing } ?: return
        // A second of the phone's clock, so the screen's delayed work (its first sync's animations) runs.
        repeat(50) { host.idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        val root = screen.window.decorView
        println("screen: ${screen.javaClass.name}")
        texts(root).forEach { println("  $it") }
        save(root, screen.javaClass.simpleName)
    }

    private fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
    }
}

/**
 * What Android does for the app under Robolectric: starts activities, runs the main looper while the app's
 * background work goes on, and binds the app's own service once the app has set itself up.
 */
class Host {

    val app: App = ApplicationProvider.getApplicationContext()

    private var servicesBound = false

    init {
        // As on Android: unbinding a service doesn't call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the launcher, agrees on the terms screen and gives the intent that the app hands on to. */
    fun agreeToTerms(): Intent {
        start(launcherIntent())
        val terms = start(nextStarted()!!)
        click(terms, "Agree")
        return nextStarted()!!
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        bindServices()
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The next activity that the app starts, waiting up to [tries] looper turns for it. */
    fun nextStarted(tries: Int = 250): Intent? {
        repeat(tries) {
            shadowOf(app).nextStartedActivity?.let { return it }
            idle()
        }
        return null
    }

    fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the Compose node or view that shows [text]. */
    fun click(activity: Activity, text: String) {
        val root = activity.window.decorView
        composeNodes(root).firstOrNull { node -> node.texts().any { it == text } }
            ?.let { node -> generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) } }
            ?.action?.invoke()
            ?: views(root).first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    /** The app's service is created when first bound, and only once App has set up its graph (after the terms). */
    private fun bindServices() {
        if (servicesBound || !app.isInitialised()) return
        val service = Robolectric.buildService(RealSpapiService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RealSpapiService::class.java), service.onBind(null))
        servicesBound = true
    }
}

private fun App.isInitialised(): Boolean = runCatching { App.component(this, false) }.isSuccess

internal fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

internal fun composeNodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>().flatMap { owner ->
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    walk(owner.semanticsOwner.unmergedRootSemanticsNode)
}

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

/** The visible texts of the screen: its text views and its Compose texts. */
fun texts(root: View): List<String> =
    views(root).filter { it.isShown && it is TextView }.mapNotNull { (it as TextView).text?.toString()?.takeIf(String::isNotBlank) } +
        composeNodes(root).flatMap { it.texts() }.filter(String::isNotBlank)
