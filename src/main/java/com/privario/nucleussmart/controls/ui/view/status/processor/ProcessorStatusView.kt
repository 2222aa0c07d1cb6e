/*
 * Base view that draws a subclass-supplied hearing-device drawable inside its padded bounds and
 * exposes the processor state to accessibility. The constructor registers an accessibility
 * delegate and reads styling attributes. The drawable is only created later, by the subclass's own
 * property initializer, so each subclass must call assignDefaultValues from its own init to pass
 * the tick theme and flip flag on. setState and sideUpdated rebuild the content description.
 * Saving and restoring pack the ProcessorState into SavedState as five enum ordinals.
 */
package com.privario.nucleussmart.controls.ui.view.status.processor

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred
import androidx.customview.view.AbsSavedState

import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.nucleussmart.controls.ui.view.status.BaseHearingDeviceDrawable
import com.privario.nucleussmart.controls.ui.view.status.ProcessorStatusItem
import com.privario.nucleussmart.controls.ui.view.status.StatusView
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.view.accessibility.AccessibilityDelegateCompat

/**
 * Base view that renders the status of a sound processor.
 */
@StabilityInferred(parameters = 0)
abstract class ProcessorStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StatusView(context, attrs), ProcessorStatusItem {

    /**
     * Both this and tickStyle are read only by assignDefaultValues, so changing them later does
     * not reach the drawable unless that method runs again.
     */
    private var isFlipped = false
    private var tickStyle =
        R.style.TickUnilateral
    /**
     * Holds an empty default until setState or a restore replaces it.
     */
    protected var state: ProcessorState = ProcessorState()
    protected abstract val processor: BaseHearingDeviceDrawable

    /**
     * The content description is set on this delegate, not on the view itself.
     */
    private val accessibilityDelegate: AccessibilityDelegateCompat

    init {
        accessibilityDelegate = AccessibilityDelegateCompat(this)
        @Suppress("LeakingThis")
        this.accessibilityDelegate.also { setAccessibilityDelegate(it) }

        // Runs before any subclass init, so isFlipped and tickStyle are already resolved when the
        // subclass calls assignDefaultValues.
        setAttributeValues(attrs)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // Invalidate the drawable's dirty area on the next animation frame.
        with(drawable.dirtyBounds) {
            postInvalidateOnAnimation(left, top, right, bottom)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // End any running animations once detached.
        processor.endAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        processor.draw(canvas)
    }

    /**
     * Clears hasIntro before delegating, so a restored view reports no pending intro.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        hasIntro = false
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        // AbsSavedState rejects a null super state, so EMPTY_STATE is substituted.
        return SavedState(superState ?: AbsSavedState.EMPTY_STATE)
            .apply { this.state = this@ProcessorStatusView.state }
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the drawable by the padding. For example, a 200x100 view with padding 10 on every
        // side gives bounds (10, 10, 190, 90).
        processor.setBounds(
            paddingLeft,
            paddingTop,
            w - paddingRight,
            h - paddingBottom
        )
    }

    override fun sideUpdated() {
        updateContentDescription()
    }

    /**
     * Does not touch the drawable; subclasses update it after calling super.
     */
    override fun setState(state: ProcessorState, animated: Boolean) {
        this.state = state
        updateContentDescription()
    }

    /**
     * Only attributes actually present are visited (indexCount), and each read falls back to the
     * current field value. Because of this, a later pass overrides only what it explicitly sets.
     */
    private fun assignAttributeValues(typedArray: TypedArray) {
        for (index in 0 until typedArray.indexCount) {
            val attribute = typedArray.getIndex(index)
            when (attribute) {
                R.styleable.HearingDeviceStatusView_flipped -> {
                    isFlipped = typedArray.getBoolean(attribute, isFlipped)
                }

                R.styleable.HearingDeviceStatusView_tickDrawableStyle -> {
                    tickStyle = typedArray.getResourceId(attribute, tickStyle)
                }

                else -> {
                    // Ignore extraneous attributes...
                }
            }
        }
    }

    /**
     * Works in two passes. First, a style referenced through processorStatusViewStyle in attrs
     * supplies HearingDeviceStatusView values. Second, values written directly in attrs are
     * applied and override the style, because they are assigned later. -1 marks "no style given".
     */
    private fun setAttributeValues(attrs: AttributeSet?) {
        val theme = context.theme

        val styleResId = theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.ProcessorStatusViewStyle,
                0,
                0
            )
            .let { attributes ->
                val styleResId =
                    attributes.getResourceId(
                        R.styleable.ProcessorStatusViewStyle_processorStatusViewStyle,
                        -1
                    )
                // The TypedArray is recycled once the id has been read out of it.
                attributes.recycle()

                styleResId
            }

        // A missing style yields null, so the safe-call skips the style pass entirely.
        if (styleResId != -1) {
            theme.obtainStyledAttributes(styleResId, R.styleable.HearingDeviceStatusView)
        } else {
            null
        }?.apply {
            assignAttributeValues(this)
            recycle()
        }

        theme.obtainStyledAttributes(attrs, R.styleable.HearingDeviceStatusView, 0, 0)
            .apply {
                assignAttributeValues(this)
                recycle()
            }
    }

    /**
     * Built from state, laterality and locus, which is why both setState and sideUpdated call it.
     */
    private fun updateContentDescription() {
        accessibilityDelegate.setContentDescription(ResourceUtils.getProcessorStatusContentDescription(
            resources,
            state,
            laterality,
            locus
        ))
    }

    /**
     * Gives the drawable a fresh Theme with tickStyle force-applied, plus the flip flag. It must
     * only run once processor is initialised.
     */
    protected fun assignDefaultValues() {
        processor.apply {
            setTickTheme(resources.newTheme().apply {
                applyStyle(tickStyle, true)
            })
            // The left side is the drawable's property; the right side is this view's field.
            isFlipped = this@ProcessorStatusView.isFlipped
        }
    }

    @StabilityInferred(parameters = 0)
    class SavedState : AbsSavedState {

        /**
         * Set either by onSaveInstanceState or by the parcel constructor. writeToParcel throws if
         * neither has run.
         */
        internal lateinit var state: ProcessorState

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel, classLoader: ClassLoader?) : super(
            parcel,
            classLoader
        ) {
            // Reads in the same part order that writeToParcel writes. Each int indexes values(),
            // so an ordinal outside the enum range throws, and reordering the enum changes what
            // stored ints mean.
            state = ProcessorState(
                coil = HearingDevicePartState.values()[parcel.readInt()],
                cable = HearingDevicePartState.values()[parcel.readInt()],
                battery = HearingDevicePartState.values()[parcel.readInt()],
                acoustic = HearingDevicePartState.values()[parcel.readInt()],
                processor = HearingDevicePartState.values()[parcel.readInt()]
            )
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            super.writeToParcel(parcel, flags)
            with(state) {
                parcel.writeInt(coil.ordinal)
                parcel.writeInt(cable.ordinal)
                parcel.writeInt(battery.ordinal)
                parcel.writeInt(acoustic.ordinal)
                parcel.writeInt(processor.ordinal)
            }
        }

        /**
         * ClassLoaderCreator lets the framework pass a class loader; the plain overload passes
         * null instead.
         */
        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(
                parcel: Parcel,
                classLoader: ClassLoader
            ): SavedState =
                SavedState(parcel, classLoader)

            override fun createFromParcel(parcel: Parcel): SavedState =
                SavedState(parcel, null)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
