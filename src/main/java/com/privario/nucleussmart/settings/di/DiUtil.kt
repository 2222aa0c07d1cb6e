package com.privario.nucleussmart.settings.di

import android.app.Activity

import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Extension property on [Fragment] for obtaining the component instance from the hosting activity.
 */
val Fragment.component: SettingsComponent
    get() = requireActivity().component

/**
 * Extension property on [Activity] for obtaining the component instance provided for this activity.
 */
val Activity.component: SettingsComponent
    get() = getProvidedComponent<SettingsComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!

/**
 * Returns the [SettingsComponent] of the hosting activity.
 */
@JvmName("getHostComponent")
fun Fragment.getComponent(): SettingsComponent = component

/**
 * Returns the [SettingsComponent] of the activity hosting [fragment].
 */
@JvmName("getComponentOf")
fun getComponent(fragment: Fragment): SettingsComponent = fragment.component

/**
 * Extension property on [Fragment] for obtaining the analytics logger instance.
 */
val Fragment.analyticsLogger: SettingsAnalyticsLogger
    get() = component.provideSettingsAnalyticsLogger()

/**
 * Extension property on [Activity] for obtaining the analytics logger instance.
 */
val Activity.analyticsLogger: SettingsAnalyticsLogger
    get() = component.provideSettingsAnalyticsLogger()
