/*
 * Shows static help text for the proximity screen. A string array from shared resources becomes
 * one spannable text, in which the first entry is an intro and each later entry is a numbered
 * step. The text is set into the layout's text view once the view exists. No presenter logic is
 * involved, since the screen uses the empty view and presenter types.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.FragmentProximityHelpBinding
import com.privario.nucleussmart.sharedresources.R as sharedResouces
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.appendEmptyLine
import com.privario.sabretooth.util.appendWithSpan
import com.privario.sabretooth.util.view.NumberSpan

class ProximityHelpFragment : BaseMvpFragment<Screen.EmptyView, Screen.EmptyPresenter>() {

    private fun buildContent(): CharSequence {

        val stringArray = resources.getStringArray(sharedResouces.array.find_my_processor_proximity_help_content)
        // Passed to every NumberSpan as its leading margin width, in pixels.
        val leadingMarginWidth = resources.getDimensionPixelSize(R.dimen.fmp_proximity_help_step_text_margin)

        return SpannableStringBuilder().apply {
            // Example with three entries: intro, empty line, step 1, empty line, step 2. The step
            // number equals the array index, so numbering starts at 1.
            stringArray.forEachIndexed { index, text ->
                if (index == 0) {
                    append(text)
                    appendEmptyLine()
                } else {
                    appendWithSpan(text, NumberSpan(index, leadingMarginWidth))
                    // No empty line follows the last step, so the text ends on it; an empty array
                    // yields empty text.
                    if (index != stringArray.size - 1) {
                        appendEmptyLine()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_proximity_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = FragmentProximityHelpBinding.bind(view)
        viewBinding.txtContent.text = buildContent()
    }

    /**
     * Returns the Screen.EmptyPresenter object itself rather than constructing a presenter.
     */
    override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter

    companion object {
        fun newInstance(): ProximityHelpFragment = ProximityHelpFragment()
    }

}
