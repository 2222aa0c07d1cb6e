/*
 * Binds each streaming-setup ViewModel interface to its Default implementation as an entry in a
 * Dagger multibound Map keyed by class. It also includes ViewModelProviderFactoryModule alongside
 * these bindings.
 */
package com.privario.nucleussmart.streamingsetup.di

import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingSetupViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultAudioStreamingViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.DefaultSystemSoundsViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.SystemSoundsViewModel
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelProviderFactoryModule::class])
interface StreamingSetupViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(AudioStreamingSetupViewModel::class)
    fun bindsAudioStreamingSetupViewModel(impl: DefaultAudioStreamingSetupViewModel): ViewModel

    /**
     * Binds DefaultAudioStreamingViewModel under the AudioStreamingViewModel key, and the method
     * name plays no part in the binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AudioStreamingViewModel::class)
    fun bindsDataSyncConsentViewModel(impl: DefaultAudioStreamingViewModel): ViewModel

    /**
     * The key is the SystemSoundsViewModel interface, so lookups must ask for that interface, not
     * DefaultSystemSoundsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SystemSoundsViewModel::class)
    fun bindsSystemSoundsViewModel(impl: DefaultSystemSoundsViewModel): ViewModel

}
