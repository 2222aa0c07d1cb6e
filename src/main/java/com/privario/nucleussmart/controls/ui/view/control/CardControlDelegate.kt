/*
 * Presents a generated card layout binding as a ControlView.Delegate whose two value views are
 * text views. Each property getter reads the binding on every access, and moreButton is always
 * null. Factory inflates the card into the given parent and wraps the binding.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.privario.nucleussmart.controls.databinding.ViewControlCardBinding
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer

class CardControlDelegate(private val binding: ViewControlCardBinding)
    : ControlView.Delegate<AppCompatTextView> {

    override val contentContainer: VerticallyCenteredContainer
        get() = binding.containerContent

    override val titleContainer: ViewGroup
        get() = binding.containerTitle

    override val titleImageView: ImageView
        get() = binding.imgTitle

    override val titleText: TextView
        get() = binding.txtTitle

    override val moreButton: View? = null

    override val valueDivider: View
        get() = binding.dividerValue

    override val valueLeft: AppCompatTextView
        get() = binding.txtValueLeft

    override val valueRight: AppCompatTextView
        get() = binding.txtValueRight

    object Factory : ControlView.DelegateFactory<AppCompatTextView> {
        override fun create(parent: ViewGroup): ControlView.Delegate<AppCompatTextView> {
            val inflater = LayoutInflater.from(parent.context)
            // Passing true attaches the card to parent right away, so adding the returned views to
            // another parent would fail because they already have one.
            val binding = ViewControlCardBinding.inflate(inflater, parent, true)
            return CardControlDelegate(binding)
        }
    }
}
