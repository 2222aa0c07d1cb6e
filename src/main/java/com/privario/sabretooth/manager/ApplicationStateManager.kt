package com.privario.sabretooth.manager

import android.app.Activity
import android.os.Bundle
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.util.callback.BaseActivityLifecycleCallbacks
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.HashSet

/**
 * Publishes [ApplicationState] updates to [applicationState] based on listening to a number of
 * [Activity]'s lifecycle events.
 *
 * @param applicationState Holds the current application state.
 */
class ApplicationStateManager(private val applicationState: BehaviorSubject<ApplicationState>) :
    BaseActivityLifecycleCallbacks() {

    // The number of activities that have called through their created state
    private var createdActivities = 0

    // The top activity
    private var topActivity: WeakReference<Activity>? = null
    /**
     * Activities paused while finishing that have not yet been subtracted from createdActivities.
     */
    private val finishingActivities = HashSet<Activity>()
    /**
     * Activities already subtracted early, so onActivityDestroyed must not decrement them again.
     */
    private val finishedActivities = HashSet<Activity>()

    /**
     * Seeds a value so the non-null assertion in currentState cannot fail.
     */
    init {
        if (!applicationState.hasValue()) {
            applicationState.onNext(ApplicationState.DEFAULT_STATE)
        }
    }

    private val currentState: ApplicationState
        get() = applicationState.value!!

    /**
     * Checks if the current application state has changed. The state is considered to have changed
     * if [ApplicationState.isForeground], the top activity or [ApplicationState.numActivities]
     * has changed. In the event the state has changed an [ApplicationState] update will be
     * published from [applicationState]
     *
     * @return True if the application state was updated, False otherwise.
     */
    private fun postIfChanged(): Boolean {
        // The app is never reported as foreground while no activity is counted.
        val foreground = isAppForeground && createdActivities > 0
        var hasChanged = foreground != currentState.isForeground ||
            topActivity?.get() != currentState.topActivity?.get() ||
            createdActivities != currentState.numActivities

        if (hasChanged) {
            applicationState.onNext(
                ApplicationState(
                    foreground,
                    topActivity,
                    createdActivities
                )
            )
        }

        return hasChanged
    }

    /**
     * Attempts to process activities that are finishing. This method will decrement [createdActivities]
     * for all finished Activities, add these to [finishedActivities] and then clear [finishingActivities].
     */
    private fun tryToProcessFinishingActivity() {
        // The count drops when the next activity is created or started, or when the finishing one
        // stops, instead of waiting for destroy. For example, 2 created with 1 finishing gives 1.
        createdActivities -= finishingActivities.size
        finishedActivities.addAll(finishingActivities)
        finishingActivities.clear()
        // With no activities left, the weak top reference is dropped as well.
        if (createdActivities == 0) {
            topActivity = null
        }
        postIfChanged()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        createdActivities++
        if (topActivity?.get() != activity) {
            topActivity = WeakReference(activity)
        }
        tryToProcessFinishingActivity()
        postIfChanged()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (topActivity?.get() != activity) {
            topActivity = WeakReference(activity)
        }
        tryToProcessFinishingActivity()
        postIfChanged()
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        // a finishing activity that has not been processed yet is processed now
        if (activity.isFinishing && finishingActivities.contains(activity)) {
            tryToProcessFinishingActivity()
        }
        postIfChanged()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (topActivity?.get() != activity) {
            topActivity = WeakReference(activity)
        }
        postIfChanged()
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // Only finishing activities are queued here. An ordinary pause keeps its count until
        // destroy.
        if (activity.isFinishing) {
            finishingActivities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // activities already subtracted as finished are not subtracted again
        if (finishingActivities.remove(activity) || !finishedActivities.remove(activity)) {
            createdActivities--
        }
        // The top reference is cleared only when the last counted activity goes.
        if (topActivity?.get() == activity && createdActivities == 0) {
            topActivity = null
        }
        postIfChanged()
    }
}
