/*
 * Declares what the pairing feature hands out: presenters for the pairing, pairing list and
 * physical presence test screens, a ViewModelProvider.Factory, the pairing analytics logger, and
 * an inject entry point for PairingPreparationFragment. Callers get each object through these
 * accessors instead of building it themselves.
 */
package com.privario.nucleussmart.pairing.di

import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.pairing.screen.Pairing
import com.privario.nucleussmart.pairing.screen.PairingList
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment

interface PairingComponent {

    fun pairingPresenter(): Pairing.Presenter

    fun pairingListPresenter(): PairingList.Presenter

    fun physicalPresenceTestPresenter(): PhysicalPresenceTest.Presenter

    fun physicalPresenceTestContainerPresenter(): PhysicalPresenceTestContainer.Presenter

    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

    fun providePairingAnalyticsLogger(): PairingAnalyticsLogger

    fun inject(pairingPreparationFragment: PairingPreparationFragment)

}
