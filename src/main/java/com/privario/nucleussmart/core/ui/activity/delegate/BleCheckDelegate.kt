/*
 * A stateless singleton lifecycle hook that asks the user to turn Bluetooth on when an activity's
 * intent carries the enable-Bluetooth marker. It checks the launch intent on first creation and
 * each intent delivered later, and starts the system request through the activity's navigation
 * helper.
 */
package com.privario.nucleussmart.core.ui.activity.delegate

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.isRequestEnableBluetooth
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate

object BleCheckDelegate : ActivityLifecycleDelegate {

    private fun checkRequestEnableBluetooth(activity: Activity, intent: Intent?) {
        // A null intent skips the request, the same as an intent without the marker.
        if (intent?.isRequestEnableBluetooth() == true) {
            activity.getNavigation().apply {
                activity.startSafeIntent(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    onFailedToResolve = {
                        // do nothing
                    }
                )
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // This is skipped when state is being restored, so recreating the activity does not repeat
        // the prompt.
        if (savedInstanceState == null) {
            checkRequestEnableBluetooth(activity, activity.intent)
        }

    }

    override fun onActivityNewIntent(activity: Activity, intent: Intent?) {
        super.onActivityNewIntent(activity, intent)
        checkRequestEnableBluetooth(activity, intent)
    }
}
