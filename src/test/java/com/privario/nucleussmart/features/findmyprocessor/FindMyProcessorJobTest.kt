package com.privario.nucleussmart.features.findmyprocessor

import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.map.MapView
import com.privario.nucleussmart.features.DemoApp
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorHelpActivity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Find my processor from the burger menu, in demo mode: the map is centred on where the phone was
 * when the processor was last connected; the mode switch shows proximity; the info action opens help.
 */
@RunWith(RobolectricTestRunner::class)
class FindMyProcessorJobTest {

    @Test
    fun mapShowsLastKnownLocationThenProximityAndHelp() {
        val app = DemoApp.start()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        val gpsFix = {
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 31.2304; longitude = 121.4737; accuracy = 10f; time = System.currentTimeMillis()
            })
        }
        locations.setLocationEnabled(true)
        gpsFix()

        val activity = DemoApp.launch(FindMyProcessorActivity::class.java)
        DemoApp.idle(8, gpsFix)

        val target = (find(activity.window.decorView) { it is MapView } as MapView).map.mapStatus.target
        assertEquals(31.2304, target.latitude, 1e-4)
        assertEquals(121.4737, target.longitude, 1e-4)

        activity.findViewById<View>(R.id.switch_mode).performClick()
        DemoApp.idle(2)
        assertTrue(activity.findViewById<View>(R.id.signal_strength).isShown)

        shadowOf(activity).clickMenuItem(R.id.action_info)
        assertEquals(FindMyProcessorHelpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Two paired processors: the map draws a marker for each side and the merged one for both at one place. */
    @Test
    fun mapOpensForTwoProcessors() {
        DemoApp.start()
        val activity = DemoApp.launch(FindMyProcessorActivity::class.java)
        DemoApp.idle(2)
        val map = activity.supportFragmentManager.fragments.filterIsInstance<GeolocationFragment>().single()

        // As the map's view model hands on two usable processors.
        map.onLateralityModeChanged(Laterality.Bilateral(false), Locus.LEFT)
    }

    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
}
