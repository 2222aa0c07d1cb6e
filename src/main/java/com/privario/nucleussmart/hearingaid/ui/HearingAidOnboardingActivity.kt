package com.privario.nucleussmart.hearingaid.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.hearingaid.di.getComponent
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingScreen
import com.privario.nucleussmart.hearingaid.viewmodel.HearingAidOnboardingViewModel
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.util.setSabretoothContent

/**
 * Hosts the hearing-aid onboarding journey (pairing guide, scan, connect, finish), drawn by the
 * Compose navigator [HearingAidOnboardingScreen].
 */
class HearingAidOnboardingActivity : BaseActivity(), ErrorEventListener {

    private val viewModel by viewModels<HearingAidOnboardingViewModel> { providerFactory }

    private val setupCompletedViewModel by viewModels<SetupCompletedViewModel> { providerFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before the view models are first read.
        providerFactory = getComponent().provideViewModelProviderFactory()

        viewModel.setIsOnboardingSequence(intent.getBooleanExtra(EXTRA_IS_ONBOARDING_SEQUENCE, false))
        intent.getStringExtra(EXTRA_PAIRED_LOCUS)?.let { viewModel.setLocus(Locus.valueOf(it)) }

        val menu = getComponent().provideHearingAidOnboardingMenu()

        setSabretoothContent {
            HearingAidOnboardingScreen(viewModel, setupCompletedViewModel) {
                menu.Menu {}
            }
        }
    }

    override fun onDestroy() {
        // The onboarding context outlives the activity: a journey left for good starts over next
        // time.
        if (isFinishing) {
            viewModel.clear()
        }
        super.onDestroy()
    }

    /**
     * An error screen was closed: the journey starts again from the pairing guide.
     */
    override fun onCloseError(type: ErrorType) {
        viewModel.retryOnboarding()
    }

    companion object {
        private const val EXTRA_IS_ONBOARDING_SEQUENCE = "IS_ONBOARDING_SEQUENCE"
        private const val EXTRA_PAIRED_LOCUS = "PAIRED_LOCUS"

        /**
         * Intent for the journey; [isOnboardingSequence] is true when it runs as a step of the
         * app's onboarding, and [pairedLocus] names the side of a single paired sound processor.
         */
        fun createIntent(
            context: Context,
            isOnboardingSequence: Boolean = false,
            pairedLocus: Locus? = null
        ): Intent = Intent(context, HearingAidOnboardingActivity::class.java)
            .putExtra(EXTRA_IS_ONBOARDING_SEQUENCE, isOnboardingSequence)
            .apply { pairedLocus?.let { putExtra(EXTRA_PAIRED_LOCUS, it.name) } }
    }
}
