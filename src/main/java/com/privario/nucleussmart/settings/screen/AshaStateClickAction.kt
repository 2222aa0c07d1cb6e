/*
 * Turns a tap on one side's streaming status into a navigation request. It reads that side's ASHA
 * state from the pair and calls the matching view method through the presenter. Each branch runs
 * that view call directly when already on the presenter handler's looper thread, and posts it to
 * the handler otherwise. It also checks that a view is still attached before calling it.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Implements the function type, so an instance can be passed straight to an Rx subscribe call;
 * locus is the side that was tapped.
 */
internal class AshaStateClickAction(
    private val locus: Locus,
    private val presenter: SettingsAudioStreaming.Presenter
) : (BiPair.Nullable<AshaState>) -> Unit {
    override fun invoke(states: BiPair.Nullable<AshaState>) {
        // Null when the pair holds no state for the tapped side, which falls into the do-nothing
        // branch below.
        val state = states[locus]
        when (state) {
            AshaState.StreamingState.Active,
            AshaState.StreamingState.Inactive,
            AshaState.StreamingState.BondedAndNotSetUp -> {
                // View calls must happen on the handler's looper thread, so from any other thread
                // they are posted instead of run inline.
                if (Thread.currentThread() != presenter.handler.looper.thread) {
                    presenter.handler.post { presenter.ifViewAttached { it.onShowBluetoothSettings() } }
                } else {
                    presenter.ifViewAttached { it.onShowBluetoothSettings() }
                }
            }

            AshaState.StreamingState.NotSetUp -> {
                // The locus is only passed on when the opposite side is already set up
                val otherLocus = if (states[locus.opposite] != AshaState.StreamingState.NotSetUp) locus else null
                if (Thread.currentThread() != presenter.handler.looper.thread) {
                    presenter.handler.post { presenter.ifViewAttached { it.onShowAudioStreamingSetup(otherLocus) } }
                } else {
                    presenter.ifViewAttached { it.onShowAudioStreamingSetup(otherLocus) }
                }
            }

            AshaState.StreamingState.NotStreamingToSp -> {
                if (Thread.currentThread() != presenter.handler.looper.thread) {
                    presenter.handler.post {
                        presenter.ifViewAttached {
                            it.onShowAccessibilitySettings()
                        }
                    }
                } else {
                    presenter.ifViewAttached { it.onShowAccessibilitySettings() }
                }
            }

            is AshaState.Incompatible -> {
                if (Thread.currentThread() != presenter.handler.looper.thread) {
                    presenter.handler.post {
                        presenter.ifViewAttached {
                            // The link comes from the presenter's application configuration, which
                            // is why that property is internal rather than private.
                            it.onShowIncompatibleLearnMore(presenter.appConfiguration.urls.compatibility)
                        }
                    }
                } else {
                    presenter.ifViewAttached {
                        it.onShowIncompatibleLearnMore(presenter.appConfiguration.urls.compatibility)
                    }
                }
            }

            // For these states a tap causes no navigation at all.
            AshaState.StreamingState.SpDisconnected,
            AshaState.StreamingState.Unknown,
            null -> {
                // do nothing here
            }
        }
    }
}
