/*
 * Collects logout states from a flow and turns them into calls on the Settings view. An
 * in-progress state shows logout progress, a Bluetooth pre-logout check cancels the logout job and
 * requests Bluetooth, and a completed state reports the number of streaming devices. Each view
 * call runs at once when emit is on the thread of the presenter handler's looper, and is otherwise
 * posted to that handler, so the view is always touched on that thread. logoutStarted is set on
 * both the in-progress and the completed state. All other states and checks are ignored.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState
import com.privario.nucleussmart.shared.domain.logout.models.PreLogoutCheck
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutStateCollector(
    private val presenter: Settings.Presenter
) : FlowCollector<LogOutState> {

    override suspend fun emit(value: LogOutState) {
        when (value) {
            LogOutState.LogOutInProgress -> {
                presenter.logoutStarted = true
                // Apply directly on the handler thread, otherwise post to it
                if (Thread.currentThread() == presenter.handler.looper.thread) {
                    presenter.ifViewAttached { view ->
                        view.onShowLoggingOutProgress()
                    }
                } else {
                    presenter.handler.post {
                        presenter.ifViewAttached { view ->
                            view.onShowLoggingOutProgress()
                        }
                    }
                }
            }

            is LogOutState.RunningPreLogoutCheck -> {
                when (value.check) {
                    PreLogoutCheck.TURN_ON_BLUETOOTH -> {
                        // Stops the current logout job before asking the user for Bluetooth. When
                        // logOutJob is null, nothing is cancelled.
                        presenter.logOutJob?.cancel()
                        if (Thread.currentThread() == presenter.handler.looper.thread) {
                            presenter.ifViewAttached { view ->
                                view.onRequestBluetooth()
                            }
                        } else {
                            presenter.handler.post {
                                presenter.ifViewAttached { view ->
                                    view.onRequestBluetooth()
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

            is LogOutState.LogOutCompleted -> {
                // The flag is also set here, so a completed state that arrives without an earlier
                // in-progress state still marks the logout as started.
                presenter.logoutStarted = true
                if (Thread.currentThread() == presenter.handler.looper.thread) {
                    presenter.ifViewAttached { view ->
                        view.onLoggedOut(value.numberOfStreamingDevices)
                    }
                } else {
                    presenter.handler.post {
                        presenter.ifViewAttached { view ->
                            view.onLoggedOut(value.numberOfStreamingDevices)
                        }
                    }
                }
            }

            else -> {
            }
        }
    }
}
