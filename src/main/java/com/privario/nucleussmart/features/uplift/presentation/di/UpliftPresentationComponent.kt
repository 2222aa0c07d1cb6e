/*
 * Declares what the uplift screens can obtain from the component returned by getComponent: a view
 * model factory, plus the presenters for the root, recipient and selection screens.
 */
package com.privario.nucleussmart.features.uplift.presentation.di

import androidx.lifecycle.ViewModelProvider

import com.privario.nucleussmart.features.uplift.presentation.recipient.RecipientInformation
import com.privario.nucleussmart.features.uplift.presentation.root.Uplift
import com.privario.nucleussmart.features.uplift.presentation.selection.UpliftSelection

interface UpliftPresentationComponent {
    fun provideViewModelProviderFactory(): ViewModelProvider.Factory
    fun upliftPresenter(): Uplift.Presenter
    fun recipientInformationPresenter(): RecipientInformation.Presenter
    fun upliftSelectionPresenter(): UpliftSelection.Presenter
}
