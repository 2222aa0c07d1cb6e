/*
 * FrameLayout that hosts exactly one ProcessorStatusView child, starting as a BTE view. When model
 * changes to a different value, the child is rebuilt for that model's form factor. Every
 * ProcessorStatusItem call is forwarded to the current child, and laterality and locus are cached
 * so a replacement child gets the same side. A replacement inherits the id, hasIntro and
 * isAvailable, but its ProcessorState starts at the default until setState is called again. The
 * container saves the model and the child's id, so a restore can rebuild the matching child under
 * the id its own state was saved with.
 */
package com.privario.nucleussmart.controls.ui.view.status.processor

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.customview.view.AbsSavedState

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.nucleussmart.controls.ui.view.status.ProcessorStatusItem
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.spapi.model.SoundProcessor

/**
 * A simple container that manages switching between different processor form factor views.
 */
@StabilityInferred(parameters = 0)
class ProcessorStatusViewContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ProcessorStatusItem {

    /**
     * Defaults that hold until setSide is first called.
     */
    private var laterality: Laterality = Laterality.Unilateral()
    private var locus: Locus = Locus.LEFT

    private var view: ProcessorStatusView

    init {
        // The child needs an id for the framework to save and restore its state.
        view = BteProcessorStatusView(context).also {
            it.id = View.generateViewId()
            it.setSide(laterality, locus)
        }
        addView(view)
    }

    override var hasIntro: Boolean
        get() = view.hasIntro
        set(value) {
            view.hasIntro = value
        }

    override var isAvailable: Boolean
        get() = view.isAvailable
        set(value) {
            view.isAvailable = value
        }

    /**
     * Assigning the current model returns early. Any other model rebuilds the child, even when the
     * new model shares the old form factor.
     */
    var model: SoundProcessor.Model = SoundProcessor.Model.CP1000
        set(value) {
            if (field == value) {
                return
            }
            field = value

            val oldView = view
            view = when(model.formFactor) {
                SoundProcessor.FormFactor.BTE -> BteProcessorStatusView(context)
                SoundProcessor.FormFactor.OTE -> OteProcessorStatusView(context)
            }.also {
                // Keeping the id lets the child's saved state still match after the swap.
                it.id = oldView.id
                it.hasIntro = oldView.hasIntro
                it.isAvailable = oldView.isAvailable
                it.setSide(laterality = laterality, locus = locus)
            }
            removeAllViews()
            addView(this.view)
        }

    /**
     * The child id is set before model, for two reasons. If the model is unchanged, the existing
     * child takes the saved id. Otherwise, the rebuilt child copies that id from it.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        with(state as SavedState) {
            super.onRestoreInstanceState(superState)

            view.id = viewId
            this@ProcessorStatusViewContainer.model = model
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // A null super state is replaced by EMPTY_STATE because the saved-state constructor
        // rejects null.
        return SavedState(superState ?: AbsSavedState.EMPTY_STATE)
                .apply {
                    model = this@ProcessorStatusViewContainer.model
                    viewId = view.id
                }
    }

    /**
     * Cached so a child created by a later model change gets the same side.
     */
    override fun setSide(laterality: Laterality, locus: Locus) {
        this.laterality = laterality
        this.locus = locus
        view.setSide(laterality, locus)
    }

    override fun setState(state: ProcessorState, animated: Boolean) {
        view.setState(state, animated)
    }

    override fun startIntro() {
        view.startIntro()
    }

    @StabilityInferred(parameters = 0)
    class SavedState : View.BaseSavedState {

        lateinit var model: SoundProcessor.Model
        /**
         * Replaced when onSaveInstanceState sets it or when it is read from a parcel.
         */
        var viewId: Int = View.generateViewId()

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            // Read order must match writeToParcel. The model is stored by model number and resolved
            // through Model.get.
            model = SoundProcessor.Model.get(parcel.readInt())
            viewId = parcel.readInt()
        }

        override fun writeToParcel(
                out: Parcel,
                flags: Int
        ) {
            super.writeToParcel(out, flags)
            // Stored as the model number rather than an ordinal, matching the Model.get lookup on
            // read.
            out.writeInt(model.modelNumber)
            out.writeInt(viewId)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return Array(size) { null }
            }
        }
    }
}
