package com.privario.nucleussmart.features

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.clientremote.di.FlavourTermsOfAcceptanceComponent
import com.privario.sabretooth.demo.setDemoMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as a user has it once the terms are accepted and the permissions granted; screens are
 * started in demo mode (the demo graph's simulated processor), as the app's own navigation does.
 */
internal object DemoApp {

    fun start(): App = ApplicationProvider.getApplicationContext<App>().also { app ->
        app.provideTermsOfAcceptanceComponent<FlavourTermsOfAcceptanceComponent>()
            .provideTermsOfAcceptanceStateManager().accept().blockingAwait()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        )
        idle()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.getApplicationContext(), type).setDemoMode(true))
            .setup().get()

    /** Lets the demo processor's background work (sync, locations) reach the main thread. */
    fun idle(rounds: Int = 1, between: () -> Unit = {}) {
        shadowOf(Looper.getMainLooper()).idle()
        repeat(rounds) {
            Thread.sleep(300)
            between()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** The views [ids] under [root] are shown, each with a size, and no two of them overlap. */
internal fun assertApart(root: View, vararg ids: Int) = assertApart(ids.map { id ->
    root.findViewById<View>(id).also { assertTrue(it.resources.getResourceEntryName(id), it.isShown) }
})

/** Each of [views] has a size, and none overlaps another in the window. */
internal fun assertApart(views: List<View>) {
    val boxes = views.map { view ->
        val at = IntArray(2).also(view::getLocationInWindow)
        Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).also { assertFalse("$view $it", it.isEmpty) }
    }
    boxes.forEachIndexed { i, a -> boxes.drop(i + 1).forEach { b -> assertFalse("$a overlaps $b", Rect.intersects(a, b)) } }
}

/** A finger's tap at the middle of [view], given to its window (the activity's or a dialog's) as the screen gives it. */
internal fun tapMiddleOf(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
}
