/*
 * Lists the objects the Sound Check presentation layer takes from dependency injection: the
 * analytics logger and the presenters for the main screen and the intro screen. The DiUtil
 * extensions reach it through the hosting activity.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.di

import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheckIntro

interface SoundCheckPresentationComponent {

    fun provideSoundCheckAnalyticsLogger(): SoundCheckAnalyticsLogger

    fun soundCheckPresenter(): SoundCheck.Presenter

    fun soundCheckIntroPresenter(): SoundCheckIntro.Presenter

}
