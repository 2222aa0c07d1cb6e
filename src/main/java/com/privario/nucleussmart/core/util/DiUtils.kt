/*
 * Looks up the dependency-injection component for demo or normal mode and takes menu delegates or
 * a connector from it. The two menu helpers read the mode from the activity's isDemoMode and
 * attach that activity to the delegate before returning it.
 */
package com.privario.nucleussmart.core.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate
import com.privario.sabretooth.util.getProvidedComponent
import com.privario.sabretooth.util.getSabretoothComponent

fun AppCompatActivity.createDemoModeMenuDelegate(): DemoModeMenuCallbacksDelegate =
    getSabretoothComponent(isDemoMode)
        .provideDemoModeMenuCallbacksDelegate()
        .also { it.activity = this }

fun AppCompatActivity.createExtraMenuDelegate(): ExtraMenuDelegate =
    getNsaCoreComponent(isDemoMode)
        .provideExtraMenuDelegate()
        .also { it.activity = this }

fun Context.getBasicSpapiConnector(isDemoMode: Boolean): BaseSpapiService.Connector<BaseSpapiService> =
    getSabretoothComponent(isDemoMode).provideBasicSpapiConnector()

/**
 * The key and isDemo are both derived from isDemoMode. The !! throws NullPointerException if no
 * component is provided for that key, rather than returning null.
 */
fun Context.getNsaCoreComponent(isDemoMode: Boolean): NsaCoreComponent = getProvidedComponent<NsaCoreComponent>(
    key = ComponentKey.from(isDemoMode),
    isDemo = isDemoMode
)!!
