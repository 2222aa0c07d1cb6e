/*
 * Records that a remote-check notification message was acknowledged, then either closes the view
 * or shows the remote check. The presenter chains a notification-state write with the logged-in
 * user's minor lookup on the IO scheduler, moves the result to the main thread, and touches the
 * view only on the presenter's handler thread. Subscriptions stay in one container until stop
 * clears them.
 */
package com.privario.nucleussmart.controls.screen.notification

import com.privario.common.util.SLog
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.person.LoggedInUserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object RemoteCheckNotificationModal {

    interface View : Screen.View<Error> {
        fun onShowRemoteCheck(isRemoteCounsellingAvailable: Boolean)
        fun onClose()
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor(
            private val notificationStateDao: NotificationStateDao,
            private val loggedInUser: LoggedInUserManager
    ) : Screen.Presenter<View>() {

        /**
         * Holds every acknowledgement chain so that stop can cancel any still pending.
         */
        private val disposables = CompositeDisposable()

        fun processMessageAcknowledged(messageId: String, cancelled: Boolean) {
            // The minor lookup runs only after the write completes, so a failed write skips it and
            // goes straight to the error branch.
            disposables += notificationStateDao
                    .setAcknowledgedRemoteCheckId(messageId)
                    .andThen(loggedInUser.isMinor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // View updates run on the presenter's handler thread
                        if (Thread.currentThread() == handler.looper.thread) {
                            // Runs directly when already on the handler thread, so the view
                            // updates without an extra post; otherwise the update is posted to
                            // that thread.
                            ifViewAttached { view ->
                                if (cancelled) {
                                    view.onClose()
                                } else {
                                    // Remote counselling is offered only to non-minors, so when
                                    // isMinor emits true this passes false.
                                    view.onShowRemoteCheck(!it)
                                }
                            }
                        } else {
                            handler.post {
                                ifViewAttached { view ->
                                    if (cancelled) {
                                        view.onClose()
                                    } else {
                                        view.onShowRemoteCheck(!it)
                                    }
                                }
                            }
                        }
                    }, {
                        // A failure closes the view even when the user did not cancel.
                        SLog.e("Error setting RC notification message acknowledged", it)
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view ->
                                view.onClose()
                            }
                        } else {
                            handler.post {
                                ifViewAttached { view ->
                                    view.onClose()
                                }
                            }
                        }
                    })
        }

        override fun stop() {
            // clear, unlike dispose, leaves the container usable for later acknowledgements.
            disposables.clear()
        }
    }
}
