/*
 * Shows hearing-tracker tips in a container activity, opening a tips fragment for a given
 * highlighted tip index and tracker type. start always writes both values as intent extras, with
 * the type stored as its ordinal. The indexExtra and typeExtra getters read them back on every
 * access, and createEntryFragment uses them to build the fragment. The activity attaches
 * Bluetooth-related lifecycle delegates and a demo-mode menu provider.
 */
package com.privario.nucleussmart.hearingtracker.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.core.util.createDemoModeMenuDelegate
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerTipsFragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode

@StabilityInferred(parameters = 0)
class HearingTrackerTipsActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {
    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this)
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> =
        listOf(
            BleCheckDelegate,
            SyncableLifecycleDelegate(this),
            BluetoothPermissionDelegate(this),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addMenuProvider(createDemoModeMenuDelegate())
    }

    override fun createEntryFragment(): HearingTrackerTipsFragment {
        return HearingTrackerTipsFragment.newInstance(indexExtra, typeExtra)
    }

    override fun createPresenter(): Screen.EmptyPresenter =
        Screen.EmptyPresenter

    /**
     * Falls back to 0 when the extra is missing, so an intent not built by start highlights index
     * 0.
     */
    private val indexExtra: Int
        get() = intent.getIntExtra(EXTRA_HIGHLIGHTED_TIP_INDEX, 0)

    /**
     * Mirrors start's encoding, so ordinal 1 is read back as TrackerType.entries[1]. Without the
     * extra, the COIL_OFFS ordinal is used as the default.
     */
    private val typeExtra: TrackerType
        get() {
            val type = intent.getIntExtra(
                EXTRA_HEARING_TRACKER_TYPE,
                TrackerType.COIL_OFFS.ordinal,
            )
            return TrackerType.entries[type]
        }

    companion object {
        /**
         * Both keys are shared between start and the getters above, so renaming one side alone
         * would make the getters fall back to their defaults.
         */
        private const val EXTRA_HEARING_TRACKER_TYPE = "HEARING_TRACKER_TYPE"
        private const val EXTRA_HIGHLIGHTED_TIP_INDEX = "HIGHLIGHTED_TIP_INDEX"

        /**
         * The chained putExtra calls write both keys, so an activity launched through here never
         * relies on the getters' defaults.
         */
        fun start(activity: Activity, highlightedTipIndex: Int, type: TrackerType) {
            val intent = Intent(activity, HearingTrackerTipsActivity::class.java)
                .putExtra(EXTRA_HEARING_TRACKER_TYPE, type.ordinal)
                .putExtra(EXTRA_HIGHLIGHTED_TIP_INDEX, highlightedTipIndex)
            activity.startDemoableActivity(intent)
        }
    }
}
