/*
 * Shows the hearing tips for one tracker type in a list and highlights one of them by index.
 * newInstance stores the type's ordinal and the tip index as arguments, and the getters below read
 * them back. onAttach sets the view model factory before the lazy view model is first used. While
 * the view is started, each tip list the view model emits replaces the adapter's items. Tapping a
 * tip reports it to the view model and scrolls it to the top.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.databinding.FragmentHearingTrackerDetailBinding
import com.privario.nucleussmart.hearingtracker.ui.adapter.HearingTrackerTipsAdapter
import com.privario.nucleussmart.hearingtracker.util.getComponent
import com.privario.nucleussmart.hearingtracker.viewmodel.HearingTrackerTipsViewModel
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import kotlinx.coroutines.launch

class HearingTrackerTipsFragment : BaseFragment() {

    /**
     * The factory is read on first access to viewModel, which happens after onAttach has assigned
     * providerFactory.
     */
    private val viewModel by viewModels<HearingTrackerTipsViewModel> { providerFactory }
    override val bindingWrapper = ViewBindingWrapper(FragmentHearingTrackerDetailBinding::inflate)
    private val binding get() = bindingWrapper.requireBinding()

    private var adapter: HearingTrackerTipsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onFreshViewCreated() {
        super.onFreshViewCreated()
        viewModel.onFreshViewCreated(typeArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scrolls the selected tip into view
        val smoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START aligns the tapped tip's top with the list's top instead of scrolling
            // the least distance.
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }
        val layoutManager = LinearLayoutManager(context)
        adapter = HearingTrackerTipsAdapter(
            requireContext(),
            highlightedTipIndexArg
        ) { tip, index ->
            viewModel.onTipSelected(tip)
            // The one scroller is reused for every tap, so the target is set before each
            // startSmoothScroll.
            smoothScroller.targetPosition = index
            layoutManager.startSmoothScroll(smoothScroller)
        }

        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return,
            // reapplying the latest tips.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.tips.collect { tips ->
                        adapter?.items?.clear()
                        adapter?.items?.addAll(tips)
                    }
                }
            }
        }
    }

    /**
     * The type is rebuilt from its ordinal, so a stored 2 maps to entries[2]. A missing key reads
     * as 0, the first entry.
     */
    private val typeArg get() = TrackerType.entries[requireArguments().getInt(ARG_TYPE)]
    private val highlightedTipIndexArg get() = requireArguments().getInt(ARG_HIGHLIGHTED_TIP_INDEX)

    companion object {
        private const val ARG_TYPE = "TYPE"
        private const val ARG_HIGHLIGHTED_TIP_INDEX = "HIGHLIGHTED_TIP_INDEX"

        fun newInstance(highlightedTipIndex: Int, type: TrackerType) =
            HearingTrackerTipsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type.ordinal)
                    putInt(ARG_HIGHLIGHTED_TIP_INDEX, highlightedTipIndex)
                }
            }
    }
}
