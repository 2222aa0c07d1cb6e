/*
 * Shows whether the bilateral configuration is split and stores changes to it. The presenter logs
 * the screen once when it is created. On attach, it subscribes to the stored split value on the io
 * scheduler and forwards each value to the view. updateSplitMode logs the change, writes it, and
 * sends the same value back to the view once the write succeeds. Both subscriptions go into one
 * CompositeDisposable, which is cleared on detach.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Allows control of bilateral configuration in simple/split bilateral.
 */
object SettingsBilateralControl {

    interface View : Screen.View<Error> {

        /**
         * Called with the current state of the split setting.
         */
        fun onSplitModeEnabled(split: Boolean)
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor(
        private val settingsDao: SettingsDao,
        private val analyticsLogger: SettingsAnalyticsLogger
    ) : Screen.Presenter<View>() {

        private val disposables = CompositeDisposable()

        init {
            // This runs once per presenter instance, not on every attach.
            analyticsLogger.logSeparateBilateralScreen()
        }

        override fun detachView() {
            // clear rather than dispose keeps the container usable, so a later attachView can add
            // a fresh subscription.
            disposables.clear()
            super.detachView()
        }

        /**
         * Update setting to use independent bilateral configuration.
         */
        fun updateSplitMode(split: Boolean) {
            analyticsLogger.logChangeSeparateBilateralControl(split)
            // If the write fails, the error is only logged and the view gets no callback.
            disposables += settingsDao
                .setBilateralSplit(split)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // There is no observeOn, so this callback may run on an io thread; the view is
                    // therefore touched only on the handler's looper thread, either directly or
                    // through a post.
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onSplitModeEnabled(split) }
                    } else {
                        handler.post { ifViewAttached { it.onSplitModeEnabled(split) } }
                    }
                }, { SLog.e("Error saving the bilateral split setting", it) })
        }

        /**
         * Each attach adds a new subscription, and the one from the previous attach was already
         * cleared in detachView.
         */
        override fun attachView(view: View) {
            super.attachView(view)

            // If the read fails, the stream ends with false, so the view shows non-split mode and
            // gets no further updates.
            disposables += settingsDao
                .bilateralSplit
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                // values arrive off the handler's thread, so hand them over to it before touching the view
                .subscribe { split ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { it.onSplitModeEnabled(split) }
                    } else {
                        handler.post { ifViewAttached { it.onSplitModeEnabled(split) } }
                    }
                }
        }
    }
}
