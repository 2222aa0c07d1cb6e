/*
 * Registers the default implementations of four onboarding view models in a Dagger multibound map.
 * Each is stored under the key of its interface class, so a lookup by interface yields the
 * matching Default class.
 */
package com.privario.nucleussmart.onboarding.di

import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.onboarding.viewmodel.DefaultNearbyPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingLocationPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.DefaultOnboardingNotificationsPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.DefaultSetupCompletedViewModel
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingNotificationsPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel
import com.privario.sabretooth.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface NsaOnboardingCommonViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(NearbyPermissionViewModel::class)
    fun bindNearbyPermissionViewModelFactory(impl: DefaultNearbyPermissionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingNotificationsPermissionViewModel::class)
    fun bindOnboardingNotificationsPermissionViewModel(impl: DefaultOnboardingNotificationsPermissionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingLocationPermissionViewModel::class)
    fun bindsOnBoardingLocationPermissionViewModel(impl: DefaultOnboardingLocationPermissionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SetupCompletedViewModel::class)
    fun bindsSetupCompletedViewModel(impl: DefaultSetupCompletedViewModel): ViewModel
}
