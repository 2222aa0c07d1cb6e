/*
 * A Dagger module that supplies the terms-of-acceptance bindings: the Application it was
 * constructed with, one app-scoped state manager, and a view model entered into the ViewModel
 * multibinding map. The view model provider receives the same state manager instance that
 * provideTermsOfAcceptanceStateManager builds, because that provider is @AppScope, along with two
 * URLs read from an ApplicationConfiguration bound elsewhere. ViewModelProviderFactoryModule is
 * included, so any component that installs this module also gets its bindings.
 */
package com.privario.clientremote.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.privario.nucleussmart.core.ui.activity.DocumentViewActivity
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.activity.UrlInterceptorActivity
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.service.baidu.termsofacceptance.BaiduTermsOfAcceptance
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * This module provides the bindings used by this application to integrate with the terms of acceptance SDK.
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
class TermsOfAcceptanceModule(private val application: Application) {

    /**
     * Exposes the constructor argument to the graph as Application, the inferred return type; it
     * returns the same instance on every call although it is unscoped.
     */
    @Provides
    fun provideApplication() = application

    /**
     * Provides [TermsOfAcceptanceStateManager] backed by [BaiduTermsOfAcceptance], using the splash
     * activity as the first start-up activity.
     */
    @AppScope
    @Provides
    fun provideTermsOfAcceptanceStateManager(): TermsOfAcceptanceStateManager {
        // The start-up activity is passed as a class-name String while the other two activities
        // are passed as Class objects, so renaming SplashActivity is tracked through the reference
        // rather than a literal.
        return BaiduTermsOfAcceptance(
                application,
                SplashActivity::class.java.name,
                listOf(
                        UrlInterceptorActivity::class.java,
                        DocumentViewActivity::class.java
                ))
    }

    /**
     * Provides the terms of acceptance view model.
     */
    @Provides
    @IntoMap
    @ViewModelKey(TermsOfAcceptanceViewModel::class)
    fun provideTermsOfAcceptanceViewModel(termsOfAcceptance: TermsOfAcceptanceStateManager,
                                          applicationConfiguration: ApplicationConfiguration): ViewModel =
            TermsOfAcceptanceViewModel(termsOfAcceptance,
                    applicationConfiguration.urls.termsOfUseUrl,
                    applicationConfiguration.urls.privacyPolicyUrl)
}
