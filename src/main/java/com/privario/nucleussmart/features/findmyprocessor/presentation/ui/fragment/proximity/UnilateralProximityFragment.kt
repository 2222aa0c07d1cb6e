/*
 * Inflates the single-processor proximity layout and fills the base fragment's BiPair slots with
 * the same view or drawable on both sides. onCreateView fills those slots and keeps the inner
 * signal-strength binding. onViewCreated colors the signal bar and, only when hasVibrator is true,
 * connects the toggle to the presenter and restores its checked state. onSaveInstanceState stores
 * that state, and onDestroyView drops the binding, so the `!!` in onViewCreated relies on
 * onCreateView running first.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.FragmentUnilateralProximityBinding
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.LayoutSignalStrengthBinding
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.DrawingUtils

@StabilityInferred(parameters = 0)
class UnilateralProximityFragment : BaseProximityFragment() {

    /**
     * Lives only between onCreateView and onDestroyView; while it is null there is no toggle state
     * to save.
     */
    private var containerBinding: LayoutSignalStrengthBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_unilateral_proximity, container, false)
        val b = FragmentUnilateralProximityBinding.bind(view).container
        containerBinding = b

        requireContext().run {
            // The qualifier sets the fragment property; plain `container` would name the
            // onCreateView parameter of the same name.
            this@UnilateralProximityFragment.container = BiPair(b.root, b.root)

            marker = BiPair(b.marker, b.marker)
            signalStrength = BiPair(b.signalStrength, b.signalStrength)
            outOfRange = BiPair(b.txtOutOfRange, b.txtOutOfRange)

            vibratorToggler = BiPair(b.checkSignalStrengthToggler, b.checkSignalStrengthToggler)
            // A single processor, so both sides share the same drawable instance
            val drawable: Drawable = AppCompatResources.getDrawable(this, R.drawable.animated_marker_unilateral_processor)!!
            markerDrawable = BiPair(drawable, drawable)
            disconnectedMarkerDrawable = DrawingUtils.getMutatedDrawable(this, R.drawable.map_marker_unilateral_disconnected_processor)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        containerBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After the view is destroyed nothing is written, and a later restore then reads false.
        containerBinding?.let { outState.putBoolean(STATE_VIBRATOR_ENABLED, it.checkSignalStrengthToggler.isChecked) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        containerBinding!!.run {
            signalStrength.color = ResourcesCompat.getColor(
                resources,
                com.privario.nucleussmart.sharedresources.R.color.laterality_unilateral,
                requireContext().theme
            )

            // Without a vibrator the toggle gets no listener and its state is not restored.
            if (!hasVibrator) return

            // The flag is still false while the restored state is applied at the isChecked
            // assignment below. A restore that checks the box therefore calls
            // processSideSelected(stateRestored = false), and every later user check passes true.
            // If the restored value equals the current state, the listener does not fire.
            var instanceStateRestored = false
            checkSignalStrengthToggler.setOnCheckedChangeListener { _, isChecked ->
                presenter.run {
                    if (isChecked)
                        processSideSelected(stateRestored = instanceStateRestored)
                    else
                        processSideDeselected()
                }
            }

            // With no saved bundle or no stored key this is false, so the toggle is unchecked.
            checkSignalStrengthToggler.isChecked = savedInstanceState?.getBoolean(STATE_VIBRATOR_ENABLED, false) ?: false
            instanceStateRestored = true
        }
    }

    companion object {
        fun newInstance(): UnilateralProximityFragment = UnilateralProximityFragment()

        private const val STATE_VIBRATOR_ENABLED = "VIBRATOR_ENABLED"
    }
}
