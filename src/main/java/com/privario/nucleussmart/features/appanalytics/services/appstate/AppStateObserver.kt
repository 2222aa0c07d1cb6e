/*
 * Feeds two sources of app state into analytics, but only after start is called. Counting activity
 * starts and stops reports background and foreground transitions. The process lifecycle's create
 * event reports the previous run's exit reason and then a creation event. The injected context
 * must be the Application itself.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.privario.nucleussmart.features.appanalytics.domain.usecases.CheckFirstInstallUseCase
import com.privario.nucleussmart.features.appanalytics.domain.usecases.GetApplicationExitInformationUseCase
import javax.inject.Inject

/**
 * Observes the state of the application and logs a change to analytics.
 *
 * The [AppStateAnalyticsLogger] logs both ".STARTED" and ".FOREGROUNDED" events
 * as part of the different lifecycle stages.
 */
class AppStateObserver @Inject constructor(
  private val context: Context,
  private val analyticsLogger: AppStateAnalyticsLogger,
  private val isFirstInstall: CheckFirstInstallUseCase,
  private val applicationExitInformation: GetApplicationExitInformationUseCase,
) {

  fun start() {
    addActivityLifecycleCallback()
    addProcessLifecycleObserver()
  }

  private fun addActivityLifecycleCallback() {
    // This cast throws ClassCastException if a context other than the Application was injected.
    val appContext = context as Application

    appContext.registerActivityLifecycleCallbacks(object : AppStateCallback() {
      override fun onAppBackgrounded() {
        analyticsLogger.logAppBackgrounded()
      }

      override fun onAppForegrounded() {
        analyticsLogger.logAppForegrounded()
      }
    })
  }

  private fun addProcessLifecycleObserver() {
    val lifecycleOwner = ProcessLifecycleOwner.get()

    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onCreate(owner: LifecycleOwner) {
        // Skipped on the first launch, when there is no earlier run to report. Calling
        // isFirstInstall also records the flag, so later launches enter this branch.
        if (!isFirstInstall()) {
          // A null result, from older Android or no usable record, logs no termination. The
          // termination is logged before the creation event, so analytics sees the old run end
          // first.
          applicationExitInformation()
            ?.let { analyticsLogger.logAppTerminated(it) }
        }

        analyticsLogger.logAppCreated()
      }
    })
  }
}
