/*
 * Declares what the data sync consent dependency graph exposes: injection into the consent
 * fragment, the consent presenter, and a view model provider factory.
 */
package com.privario.nucleussmart.datasyncconsent.di

import androidx.lifecycle.ViewModelProvider

import com.privario.nucleussmart.datasyncconsent.screen.DataSyncConsent
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment

interface DataSyncConsentComponent {

    fun inject(dataSyncConsentFragment: DataSyncConsentFragment)

    fun dataSyncConsentPresenter(): DataSyncConsent.Presenter

    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

}
