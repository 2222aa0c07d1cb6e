/*
 * Declares what the streaming-setup screens get from the dependency graph: two inject overloads
 * for the setup fragments, plus on-demand access to the AshaSetupContainer presenter, a ViewModel
 * factory and the analytics logger.
 */
package com.privario.nucleussmart.streamingsetup.di

import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger
import com.privario.nucleussmart.streamingsetup.screen.AshaSetupContainer
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment

interface StreamingSetupComponent {
    /**
     * Fills the fragment's injected members, so call it before those members are read.
     */
    fun inject(fragment: AudioStreamingSetupFragment)
    fun inject(fragment: AudioStreamingFragment)
    fun ashaSetupContainerPresenter(): AshaSetupContainer.Presenter
    fun provideViewModelProviderFactory(): ViewModelProvider.Factory
    fun provideStreamingSetupAnalyticsLogger(): StreamingSetupAnalyticsLogger
}
