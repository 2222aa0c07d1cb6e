/*
 * Extension helpers that pick the dependency component matching the activity's demo-mode flag and
 * take a menu delegate from it. Each delegate has its activity field set to the calling activity
 * before it is returned.
 */
package com.privario.nucleussmart.core.di

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.privario.nucleussmart.core.ui.ExtraMenuDelegate
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate
import com.privario.sabretooth.util.getProvidedComponent
import com.privario.sabretooth.util.getSabretoothComponent

/**
 * Use [isDemoMode] to create the correct [DemoModeMenuCallbacksDelegate]
 */
fun AppCompatActivity.createDemoModeMenuDelegate(): DemoModeMenuCallbacksDelegate {
    // The Sabretooth component is looked up with the activity's demo flag, so demo and normal runs
    // can resolve different delegate bindings.
    val component = getSabretoothComponent(isDemoMode)
    return component.provideDemoModeMenuCallbacksDelegate()
        .apply {
            // `apply` returns the same delegate, so it is bound to this activity before the caller
            // sees it.
            activity = this@createDemoModeMenuDelegate
        }
}

/**
 * Same pattern as above, but the delegate comes from the NsaCoreComponent resolved through
 * getComponent.
 */
fun AppCompatActivity.createExtraMenuDelegate(): ExtraMenuDelegate =
    getComponent(isDemoMode).provideExtraMenuDelegate()
        .apply {
            activity = this@createExtraMenuDelegate
        }

fun Context.getComponent(isDemoMode: Boolean): NsaCoreComponent {
    // The key is derived from the flag alone.
    val componentKey = ComponentKey.from(isDemoMode)
    // The `!!` turns a missing component into a NullPointerException, so a component for this key
    // must already be provided on this Context.
    return getProvidedComponent<NsaCoreComponent>(componentKey, isDemoMode)!!
}
