package com.privario.nucleussmart.features.appanalytics.domain.model

/**
 * Enum representing the reason why the application last exited/crashed.
 */
enum class ApplicationExitReason {
    /**
     * The exact reason is unknown
     */
    UNKNOWN,

    /**
     * The target package explicitly requests to exit.
     */
    EXIT_SELF,

    /**
     * The process was killed by a signal.
     */
    SIGNALED,

    /**
     * Low memory kill by system.
     */
    LOW_MEMORY,

    /**
     * Uncaught exception.
     */
    CRASH,

    /**
     * Native code crash.
     */
    CRASH_NATIVE,

    /**
     * Application not responding.
     */
    ANR,

    /**
     * Explicit initialization failure reported by the app
     */
    INITIALIZATION_FAILURE,

    /**
     * Kill because of system permission change
     */
    PERMISSION_CHANGE,

    /**
     * Excessive resource usage was detected, e.g. overly used CPU
     */
    EXCESSIVE_RESOURCE_USAGE,

    /**
     * Killed by the user, e.g. a user request to kill an app in the task manager.
     */
    USER_REQUESTED,

    /**
     * The app was implicitly killed by the user, e.g. closing an app in the task manager.
     */
    USER_STOPPED,

    /**
     * Killed because one of the process it depends on died
     */
    DEPENDENCY_DIED,

    /**
     * A reason not covered by the other values.
     */
    OTHER,

    /**
     * The freezer exception
     */
    FREEZER,

    /**
     * The app exited by itself but the package has been uninstalled or force stopped.
     */
    PACKAGE_STATE_CHANGE,

    /**
     * The application gets updated.
     */
    PACKAGE_UPDATED
}
