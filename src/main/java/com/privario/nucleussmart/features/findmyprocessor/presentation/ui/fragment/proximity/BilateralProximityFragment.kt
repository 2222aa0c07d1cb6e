/*
 * Binds a two-sided proximity screen. The left and right container layouts are split into paired
 * marker, signal-strength, out-of-range and vibrator-toggle views, held in BiPair fields of
 * BaseProximityFragment, which then get side colors and labels. When a vibrator is present, the
 * two toggles are kept mutually exclusive and each selection or deselection is passed to the
 * presenter. The checked side is saved, and if no side was saved, both toggles are cleared after
 * restore.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.FragmentBilateralProximityBinding
import com.privario.nucleussmart.sharedresources.R as sharedResouces
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DrawingUtils

class BilateralProximityFragment : BaseProximityFragment() {

    override fun onCreateView(inflater: LayoutInflater, viewContainer: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bilateral_proximity, viewContainer, false)
        val viewBinding = FragmentBilateralProximityBinding.bind(view)
        container = BiPair(viewBinding.containerLeft.root, viewBinding.containerRight.root)
        // mapToPair applies one selector to both side bindings, so each field pairs the left and
        // right instance of the same child view.
        with(BiPair(viewBinding.containerLeft, viewBinding.containerRight)) {
            marker = mapToPair { it.marker }
            signalStrength = mapToPair { it.signalStrength }
            outOfRange = mapToPair { it.txtOutOfRange }
            vibratorToggler = mapToPair { it.checkSignalStrengthToggler }
        }
        requireContext().run {

            // The !! makes view creation fail at once if either animated marker drawable cannot be
            // loaded.
            markerDrawable = BiPair(
                    AppCompatResources.getDrawable(this, R.drawable.animated_marker_left_processor)!!,
                    AppCompatResources.getDrawable(this, R.drawable.animated_marker_right_processor)!!
            )
            disconnectedMarkerDrawable = DrawingUtils.getMutatedDrawable(this, R.drawable.map_marker_bilateral_disconnected_processor)
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the first checked side is stored, as its Locus index; with neither checked no key
        // is written, which later makes onViewStateRestored clear both toggles.
        Locus.values.firstOrNull { vibratorToggler.get(it).isChecked }?.apply {
            outState.putInt(STATE_SELECTED_SIDE, index)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = requireContext().theme
        signalStrength[Locus.LEFT].color = ResourcesCompat.getColor(resources, sharedResouces.color.laterality_bilateral_left, theme)
        signalStrength[Locus.RIGHT].color = ResourcesCompat.getColor(resources, sharedResouces.color.laterality_bilateral_right, theme)
        for (locus in Locus.values) {
            marker[locus].setLabel(ResourceUtils.getLocusName(locus, true))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Without a vibrator no listener is installed, so toggle changes never reach the
        // presenter.
        if (!hasVibrator) {
            return
        }

        // Declared lateinit before it is assigned, because each listener refers to the listener of
        // the opposite side.
        lateinit var listeners: BiPair<CompoundButton.OnCheckedChangeListener>
        // Captured by reference: false for listener calls fired inside this method, true for every
        // later change.
        var stateRestored = false

        listeners = Locus.map { locus ->
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                // safety against accidentally checking two togglers
                vibratorToggler[locus.opposite].apply {
                    // The opposite listener is detached while that toggle is unchecked, so
                    // unchecking it cannot trigger a second presenter call; it is reattached right
                    // after.
                    setOnCheckedChangeListener(null)
                    setChecked(false)
                    setOnCheckedChangeListener(listeners[locus.opposite])

                    if (isChecked) {
                        presenter.processSideSelected(locus, stateRestored)
                    } else {
                        presenter.processSideDeselected()
                    }
                }
            }
        }

        // Listeners are installed after super has restored the views' checked states, so a
        // restored selection is reported here directly rather than through a listener.
        for (locus in Locus.values) {
            vibratorToggler[locus].apply {
                setOnCheckedChangeListener(listeners[locus])
                if (isChecked) {
                    presenter.processSideSelected(locus)
                }
            }
        }

        // With no saved side, any checked state the views restored on their own is dropped;
        // unchecking a checked toggle fires its listener and so calls processSideDeselected with
        // stateRestored still false.
        if (savedInstanceState == null || !savedInstanceState.containsKey(STATE_SELECTED_SIDE)) {
            vibratorToggler[Locus.LEFT].isChecked = false
            vibratorToggler[Locus.RIGHT].isChecked = false
        }

        stateRestored = true
    }

    companion object {

        private const val STATE_SELECTED_SIDE = "SELECTED_SIDE"

        fun newInstance() : BilateralProximityFragment = BilateralProximityFragment()
    }
}
