package com.privario.sabretooth.rx

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers

object RxExtensions {

    /**
     * Configures the main thread scheduler to post asynchronous messages on the main looper.
     *
     * The default main thread scheduler is set on a handler associated with the main thread
     * Looper. However, the handler may be the target of barriers inserted to pause the
     * MessageQueue. Asynchronous messages are not held back by such barriers.
     *
     * This method should be called prior to any other call that might trigger an accidental
     * initialisation of RxAndroidPlugins' main thread scheduler (such as injection of the default
     * main scheduler or stream transformations using AndroidSchedulers.mainThread).
     */
    fun configureMainThreadScheduler() {
        // Passing true makes posted messages asynchronous, so MessageQueue sync barriers do not
        // delay them.
        val mainThreadScheduler = AndroidSchedulers.from(Looper.getMainLooper(), true)
        // Both handlers return the same instance, so the scheduler is the same whether
        // RxAndroidPlugins initialises it now or looks it up later.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { mainThreadScheduler }
        RxAndroidPlugins.setMainThreadSchedulerHandler { mainThreadScheduler }
    }
}
