/*
 * Hosts the hearing tracker in a container activity whose first fragment depends on an optional
 * tracker type. start stores the type's ordinal as an intent extra only when a type is given. The
 * type getter reads it back, and createEntryFragment opens the home fragment when there is no
 * extra or the detail fragment for the decoded type. Bluetooth-related lifecycle delegates and two
 * menu providers are attached to the activity.
 */
package com.privario.nucleussmart.hearingtracker.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.core.util.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.util.createExtraMenuDelegate
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerHomeFragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeButtonMode

@StabilityInferred(parameters = 0)
class HearingTrackerActivity :
    ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    override val homeButtonMode: HomeButtonMode = HomeButtonMode.BACK
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> =
        listOf(
            BleCheckDelegate,
            SyncableLifecycleDelegate(this),
            BluetoothPermissionDelegate(this),
        )

    override fun createEntryFragment(): Fragment =
        type
            .let {
                // A missing TYPE extra, as when start is called without a type, lands on the home
                // screen.
                if (it == null) {
                    HearingTrackerHomeFragment.newInstance()
                } else {
                    HearingTrackerDetailFragment.newInstance(it)
                }
            }

    /**
     * Decoding reverses start, so a type started with ordinal 2 is read back as
     * TrackerType.entries[2]. The COIL_OFFS default applies only if the extra exists but holds no
     * Int, because hasExtra has already ruled out its absence.
     */
    private val type: TrackerType?
        get() = if (intent.hasExtra(EXTRA_TYPE)) {
            val typeOrdinal =
                intent.getIntExtra(EXTRA_TYPE, TrackerType.COIL_OFFS.ordinal)
            TrackerType.entries[typeOrdinal]
        } else {
            null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addMenuProvider(createDemoModeMenuDelegate())
        addMenuProvider(createExtraMenuDelegate())
    }

    override fun createPresenter(): Screen.EmptyPresenter =
        Screen.EmptyPresenter

    companion object {
        /**
         * The same key is written by start and read by the type getter, so both must keep using
         * it.
         */
        private const val EXTRA_TYPE = "TYPE"

        fun start(activity: Activity, type: TrackerType? = null) {
            val intent = Intent(activity, HearingTrackerActivity::class.java).apply {
                // Leaving the extra out for a null type is what makes the type getter return null
                // and select the home fragment.
                if (type != null) {
                    putExtra(EXTRA_TYPE, type.ordinal)
                }
            }
            activity.startDemoableActivity(intent)
        }
    }
}
