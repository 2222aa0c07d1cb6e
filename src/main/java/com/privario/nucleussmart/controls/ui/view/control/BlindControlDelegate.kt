/*
 * Maps the views of the blind control layout onto the slots ControlView expects: a title container
 * and text, a content container, and left and right ControlIndicatorViews with a divider between
 * them. The layout supplies no title image. The more button is looked up by id on each access, so
 * it is null when the layout has none.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewControlBlindBinding
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer

/**
 * [ControlView.Delegate] that binds indicator views into the blind control layout.
 */
class BlindControlDelegate(
    private val binding: ViewControlBlindBinding
) : ControlView.Delegate<ControlIndicatorView> {

    override val titleImageView: ImageView? = null
    override val contentContainer: VerticallyCenteredContainer = binding.containerContent
    override val titleContainer: ViewGroup = binding.containerTitle
    override val titleText: TextView = binding.txtTitle
    override val valueLeft: ControlIndicatorView = binding.valueLeft
    override val valueRight: ControlIndicatorView = binding.valueRight
    override val valueDivider: View = binding.dividerValue
    override val moreButton: View? get() = binding.root.findViewById(R.id.btn_more)

    object Factory : ControlView.DelegateFactory<ControlIndicatorView> {
        // Inflates with attachToRoot set to true, so the layout is already added to parent and
        // callers must not add the root again.
        override fun create(parent: ViewGroup): ControlView.Delegate<ControlIndicatorView> =
            BlindControlDelegate(ViewControlBlindBinding.inflate(LayoutInflater.from(parent.context), parent, true))
    }
}
