/*
 * Declares the welcome feature's dependency graph. It injects members into the splash activity and
 * the login fragment, and exposes accessors for the screen presenters, the application
 * configuration and the analytics logger.
 */
package com.privario.nucleussmart.welcome.di

import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger
import com.privario.nucleussmart.welcome.screen.AtlasLogin
import com.privario.nucleussmart.welcome.screen.ConnectionAwaiting
import com.privario.nucleussmart.welcome.screen.Splash
import com.privario.nucleussmart.welcome.screen.UrlInterceptor
import com.privario.nucleussmart.welcome.screen.WelcomeReadyToLogin
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment
import com.privario.sabretooth.model.ApplicationConfiguration

interface WelcomeComponent {

    /**
     * The inject overloads differ only by parameter type, so each new injection target needs its
     * own method.
     */
    fun inject(splashActivity: SplashActivity)

    fun inject(atlasLoginFragment: AtlasLoginFragment)

    /* Presenters */
    fun welcomeReadyToLoginPresenter(): WelcomeReadyToLogin.Presenter

    fun connectionAwaitingPresenter(): ConnectionAwaiting.Presenter

    fun splashPresenter(): Splash.Presenter

    fun urlInterceptorPresenter(): UrlInterceptor.Presenter

    fun atlasLoginPresenter(): AtlasLogin.Presenter

    fun provideWelcomeAppConfiguration(): ApplicationConfiguration

    /* Analytics */
    fun provideWelcomeAnalyticsLogger(): WelcomeAnalyticsLogger
}
