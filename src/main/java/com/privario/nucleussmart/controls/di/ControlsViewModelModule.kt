/*
 * Registers controls view models in the map that the included view model factory module consumes,
 * each keyed by its class. Every provider builds a new view model from injected dependencies and
 * returns it typed as ViewModel so all entries fit one map.
 */
package com.privario.nucleussmart.controls.di

import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.controls.viewmodels.DefaultSurveyViewModel
import com.privario.nucleussmart.controls.viewmodels.RestartSoundProcessorDialogViewModel
import com.privario.nucleussmart.controls.viewmodels.SetUpHearingAidViewModel
import com.privario.nucleussmart.controls.viewmodels.SoftObsoleteViewModel
import com.privario.nucleussmart.controls.viewmodels.SurveyViewModel
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic

/**
 * Including the factory module lets the map entries below reach the provider factory.
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
object ControlsViewModelModule {

    /**
     * JvmStatic lets Dagger call these object methods statically rather than through the object
     * instance.
     */
    @Provides
    @IntoMap
    @ViewModelKey(RestartSoundProcessorDialogViewModel::class)
    @JvmStatic
    fun provideRestartSoundProcessorDialogViewModel(
        soundProcessorRestarter: SoundProcessorRestarter
    ): ViewModel = RestartSoundProcessorDialogViewModel(
        soundProcessorRestarter = soundProcessorRestarter
    )

    @Provides
    @IntoMap
    @ViewModelKey(SetUpHearingAidViewModel::class)
    @JvmStatic
    fun provideSetUpHearingAidViewModel(
        hearingAidStateDao: HearingAidStateDao
    ): ViewModel = SetUpHearingAidViewModel(hearingAidStateDao)

    @Provides
    @IntoMap
    @ViewModelKey(SoftObsoleteViewModel::class)
    @JvmStatic
    fun provideSoftObsoleteViewModel(
        atlasConfigurationManager: AtlasConfigurationManager,
        settingsDao: SettingsDao
    ): ViewModel = SoftObsoleteViewModel(
        atlasConfigurationManager = atlasConfigurationManager,
        settingsDao = settingsDao
    )

    /**
     * The key is SurveyViewModel but the value is DefaultSurveyViewModel, so requests for
     * SurveyViewModel receive the default implementation.
     */
    @Provides
    @IntoMap
    @ViewModelKey(SurveyViewModel::class)
    @JvmStatic
    fun provideSurveyViewModel(
        surveyAccessor: SurveyAccessor
    ): ViewModel = DefaultSurveyViewModel(surveyAccessor)
}
