/*
 * Frame layout that hosts one BteHearingAidStatusView and forwards the HearingAidStatusItem calls
 * (side, state, intro, availability) to it. The child gets a generated id so the framework saves
 * its state. This container parcels that id and puts it back on the child during restore, so the
 * child's saved state, which is keyed by id, is found again after recreation.
 */
package com.privario.nucleussmart.controls.ui.view.status.hearingaid

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.customview.view.AbsSavedState
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.ui.view.status.HearingAidStatusItem
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

class HearingAidStateViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), HearingAidStatusItem {

    private var laterality: Laterality = Laterality.Bimodal()

    private var locus: Locus = Locus.RIGHT

    /**
     * Declared after laterality and locus, so their values are already set when this initializer
     * passes them to setSide.
     */
    private val view: HearingAidStatusView = BteHearingAidStatusView(context).apply {
        id = View.generateViewId()
        setSide(laterality, locus)
    }

    init {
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

    override fun onRestoreInstanceState(state: Parcelable) {
        // Runs before the children restore their own state, so the child gets its old id back
        // before the framework looks up its saved entry by id.
        super.onRestoreInstanceState((state as SavedState).also { savedState ->
            view.id = savedState.viewId
        }.superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let { superState ->
            SavedState(superState ?: AbsSavedState.EMPTY_STATE).apply {
                this.viewId = view.id
            }
        }
    }

    override fun setSide(laterality: Laterality, locus: Locus) {
        this.locus = locus
        view.setSide(laterality, locus)
    }

    override fun setState(state: HearingAidState, animated: Boolean) {
        view.setState(state, animated)
    }

    override fun startIntro() {
        view.startIntro()
    }

    @Suppress("UndocumentedPublicClass", "TooManyFunctions", "EmptyFunctionBlock")
    class SavedState : BaseSavedState {

        /**
         * Overwritten with the child's id on save, or with the parceled value on read.
         */
        var viewId: Int = View.generateViewId()

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            viewId = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // Must stay in step with the readInt in the parcel constructor.
            parcel.writeInt(viewId)
        }

        companion object {
            @Suppress("UndocumentedPublicProperty")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
