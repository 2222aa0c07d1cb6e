/*
 * Shows the Sound Check intro screen, with a get-started button that appears only when the flag
 * passed to newInstance is true. Taps on that button go to the presenter through processContinue.
 * The presenter answers through onContinue, which this fragment hands to the host activity's
 * EventListener. The listener is set in onAttach, so onContinue can only work once the fragment is
 * attached. An analytics event is logged only the first time the fragment is created, not when it
 * is restored.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.FragmentSoundCheckIntroBinding
import com.privario.nucleussmart.features.soundcheck.presentation.di.getComponent
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheckIntro
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.view.setViewTopMarginInWindow

/**
 * Fragment displaying a screen saying what Sound Check is.
 *
 */
internal class SoundCheckIntroFragment : BaseMvpFragment<SoundCheckIntro.View, SoundCheckIntro.Presenter>(),
    SoundCheckIntro.View {

    companion object {

        private const val ARG_SHOW_GET_STARTED = "GET_STARTED"

        /**
         * The flag goes into the arguments Bundle rather than a field, so it survives when the
         * system recreates the fragment.
         */
        fun newInstance(showGetStarted: Boolean = false): SoundCheckIntroFragment {
            return SoundCheckIntroFragment().apply {
                arguments = Bundle().apply {
                    this.putBoolean(ARG_SHOW_GET_STARTED, showGetStarted)
                }
            }
        }
    }

    /**
     * The event listener that processes the continue event.
     */
    private lateinit var eventListener: EventListener

    /**
     * Read from the arguments on each access, and false if the key is absent.
     */
    private val showGetStarted: Boolean
        get() = requireArguments().getBoolean(ARG_SHOW_GET_STARTED, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement EventListener, or attaching throws TargetCastException.
        // Because the field is lateinit, reading it before onAttach would throw as well.
        eventListener = activity as? EventListener
            ?: throw TargetCastException(requireActivity(), EventListener::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // savedInstanceState is null only on first creation, so recreating or restoring the
        // fragment does not log the intro visit a second time.
        if (savedInstanceState == null) {
            getComponent()
                .provideSoundCheckAnalyticsLogger()
                .logIntroVisitedScreen(showGetStarted)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sound_check_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSoundCheckIntroBinding.bind(view)
        with(binding) {

            setViewTopMarginInWindow(layout, false)

            // When the flag is false the button is hidden, so processContinue cannot be reached
            // from this screen.
            btnGetStarted.isVisible = showGetStarted
            btnGetStarted.setOnClickListener {
                presenter.processContinue()
            }
        }
    }

    override fun createPresenter(): SoundCheckIntro.Presenter {
        return getComponent().soundCheckIntroPresenter()
    }

    /**
     * Called back by the presenter after processContinue and passed straight on to the host
     * activity.
     */
    override fun onContinue() {
        eventListener.onContinue()
    }

    interface EventListener {
        /**
         * Continue onto the next screen.
         */
        fun onContinue()
    }
}
