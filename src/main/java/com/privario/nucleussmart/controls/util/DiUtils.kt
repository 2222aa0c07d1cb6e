/*
 * Extension properties and functions that look up the controls dependency component from a
 * fragment, view, activity or context, and take the controls analytics logger from it. Each lookup
 * asks the shared component provider with a key built from the demo flag, so demo and non-demo
 * screens get separate components. The Fragment forms go through the host activity, and the View
 * and Context forms always ask for the non-demo component.
 */
package com.privario.nucleussmart.controls.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.di.ControlsComponent
import com.privario.nucleussmart.core.util.ComponentKey
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.util.getProvidedComponent

val Fragment.analyticsLogger: ControlsAnalyticsLogger
    get() = getComponent().provideControlsAnalyticsLogger()

/**
 * The view's context is used with the demo flag fixed to false, so a view inside a demo screen
 * still gets the non-demo logger.
 */
val View.analyticsLogger: ControlsAnalyticsLogger
    get() = context.getComponent(false).provideControlsAnalyticsLogger()

val Activity.analyticsLogger: ControlsAnalyticsLogger
    get() = getComponent().provideControlsAnalyticsLogger()

val Context.analyticsLogger: ControlsAnalyticsLogger
    get() = getComponent(false).provideControlsAnalyticsLogger()

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
 */
fun Fragment.getComponent(): ControlsComponent = requireActivity().getComponent()

/**
 * The activity's demo flag picks both the key and the demo argument, and the !! throws
 * NullPointerException if no component has been provided for that key.
 */
fun Activity.getComponent():ControlsComponent = getProvidedComponent(
    key = ComponentKey.from(isDemo = this.isDemoMode),
    isDemo = this.isDemoMode
)!!

fun Context.getComponent(isDemoMode: Boolean):ControlsComponent = getProvidedComponent(
    key = ComponentKey.from(isDemo = isDemoMode),
    isDemo = isDemoMode
)!!

/**
 * The component in the property form, and the fragment's in the form taking the fragment, as
 * the screens call them.
 */
@get:JvmName("fragmentComponent")
val Fragment.component: ControlsComponent get() = getComponent()

/**
 * On the JVM this getter would clash with the static getComponent(Activity) made from the
 * extension function above, so it gets another name.
 */
@get:JvmName("activityComponent")
val Activity.component: ControlsComponent get() = getComponent()

/**
 * Without a distinct JVM name this function would have the same signature as the compiled
 * Fragment.getComponent() extension.
 */
@JvmName("componentOf")
fun getComponent(fragment: Fragment): ControlsComponent = fragment.getComponent()
