/*
 * Lists provision methods for the hearing-tracker presenters, the ViewModel factory and the
 * uploader. It carries no @Component annotation itself, so only a Dagger component extending it
 * implements them.
 */
package com.privario.nucleussmart.hearingtracker.di

import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader

interface HearingTrackerComponent {
	fun hearingTrackerHomePresenter(): HearingTrackerHome.Presenter
	fun hearingTrackerDetailPresenter(): HearingTrackerDetail.Presenter
	fun provideViewModelProviderFactory(): ViewModelProvider.Factory
	fun provideDataLogsUploader(): DataLogsUploader
}
