/*
 * Abstract status view that draws a hearing device drawable supplied by a subclass and keeps the
 * current HearingAidState for its accessibility description. On construction it reads the flipped
 * flag and tick style, first from a style named by the processorStatusViewStyle attribute and then
 * from the XML attributes. A subclass applies these to its drawable by calling assignDefaultValues
 * once the drawable exists. The drawable is sized to the padded area, stopped on detach, and the
 * state survives recreation as a parcel of the connection flag and alarm ordinals.
 */
package com.privario.nucleussmart.controls.ui.view.status.hearingaid

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.customview.view.AbsSavedState
import com.privario.lego.haapi.HaAlarm
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.ui.view.status.BaseHearingDeviceDrawable
import com.privario.nucleussmart.controls.ui.view.status.HearingAidStatusItem
import com.privario.nucleussmart.controls.ui.view.status.StatusView
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat
import com.privario.sabretooth.view.accessibility.AccessibilityDelegateCompat

/**
 * Provides an abstract view for a [HearingAidState].
 *
 */
abstract class HearingAidStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : StatusView(context, attrs), HearingAidStatusItem {

    /**
     * Starts disconnected with no alarms; only setState replaces it.
     */
    protected var state: HearingAidState = HearingAidState(isConnected = false, alarms = emptySet())
        private set

    /**
     * Provided by subclasses. It is not yet initialised while this class's init block runs, so
     * that block must not touch it.
     */
    protected abstract val hearingAid: BaseHearingDeviceDrawable

    private var isFlipped = false

    private var tickStyle = R.style.TickUnilateral

    private val accessibilityDelegate = AccessibilityDelegateCompat(this)

    init {
        setAccessibilityDelegate(accessibilityDelegate)

        setAttributeValues(attrs)
    }

    /**
     * Assigns instance values based on the values within a [TypedArray]
     */
    private fun assignAttributeValues(a: TypedArray) {
        (0 until a.indexCount).forEach { i ->
            val attr = a.getIndex(i)

            // Attributes other than these two are ignored. Each lookup falls back to the current
            // value, so a later pass only overrides what it actually sets.
            when (attr) {
                R.styleable.HearingDeviceStatusView_flipped -> {
                    isFlipped = a.getBoolean(attr, isFlipped)
                }
                R.styleable.HearingDeviceStatusView_tickDrawableStyle -> {
                    tickStyle = a.getResourceId(attr, tickStyle)
                }
            }
        }
    }

    /**
     * Sets the instance values based on the attribute set provided.
     */
    private fun setAttributeValues(attrs: AttributeSet?) {
        // This setup caters for shared style attributes. It gets evaluated in the following order:
        // 1. The style as referenced by a `processorStatusViewStyle` attribute as defined in the app theme.
        // 2. The values explicitly specified within the xml.

        val theme = context.theme

        // This first pass only finds which style, if any, the attributes or theme name through
        // processorStatusViewStyle; -1 marks that none was found.
        val typedArray = theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProcessorStatusViewStyle,
            0,
            0)

        val defStyle = typedArray.getResourceId(
            R.styleable.ProcessorStatusViewStyle_processorStatusViewStyle,
            -1)

        typedArray.recycle()

        val styleAttrValues = if (defStyle != -1) {
            theme.obtainStyledAttributes(
                    defStyle,
                R.styleable.HearingDeviceStatusView)
        } else {
            null
        }

        styleAttrValues?.apply {
            assignAttributeValues(this)
        }

        styleAttrValues?.recycle()

        // Runs after the style pass, so values written in the XML override those from the
        // referenced style.
        val attrValues = theme?.obtainStyledAttributes(
                attrs,
            R.styleable.HearingDeviceStatusView,
            0,
            0)

        attrValues?.apply {
            assignAttributeValues(this)
        }

        attrValues?.recycle()
    }

    private fun updateContentDescription() {
        val resources = this.resources
        accessibilityDelegate.setContentDescription(ResourceUtils.getHearingAidStatusContentDescription(
            resources,
            this.state,
            this.locus
        ))
    }

    /**
     * Subclasses call this from their own init, after their drawable is assigned and after this
     * class has read the attributes. It builds a new Theme carrying tickStyle and sets isFlipped
     * on the same drawable.
     */
    protected fun assignDefaultValues() {
        hearingAid.apply {
            setTickTheme(
                    context.resources.newTheme().apply {
                        applyStyle(tickStyle, true)
                    }
            )
        }.isFlipped = isFlipped
    }

    override fun invalidateDrawable(drawable: Drawable) {
        val bounds = drawable.dirtyBounds
        // Redraws only the drawable's dirty rectangle on the next animation frame.
        postInvalidateOnAnimation(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hearingAid.endAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        hearingAid.draw(canvas)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState

        // View state is restored first. The saved HearingAidState is then reapplied without
        // animation through the overridable setState, so subclasses update their drawables too.
        super.onRestoreInstanceState(savedState.superState!!)

        setState(savedState.savedState, animated = false)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val savedState = SavedState(superState ?: AbsSavedState.EMPTY_STATE)

        savedState.savedState = state

        return savedState
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 100x60 view with 8 padding on each side gives bounds (8, 8, 92, 52).
        hearingAid.setBounds(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
    }

    override fun setState(state: HearingAidState, animated: Boolean) {
        // Subclasses call super first, so the state and description are updated before they drive
        // their drawable.
        this.state = state

        updateContentDescription()
    }

    override fun sideUpdated() {
        // The description also depends on locus, so it is rebuilt when the side changes.
        updateContentDescription()
    }

    @Suppress("UndocumentedPublicProperty")
    class SavedState : AbsSavedState {

        /**
         * Set either by the parcel constructor or by onSaveInstanceState before writeToParcel
         * runs; reading it earlier throws.
         */
        internal lateinit var savedState: HearingAidState

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
            (HaAlarm.values()).asList().let { allValues ->
                val isConnected = parcel.readBooleanCompat()
                // The parcel layout is a boolean, the alarm count, then the ordinals array,
                // matching writeToParcel.
                val count = parcel.readInt()
                // Alarms are stored as an int array of ordinals
                val ordinals = IntArray(count).also { parcel.readIntArray(it) }
                // Only the connection flag and alarms are parceled. Each ordinal indexes
                // HaAlarm.values(), so the parcel depends on the enum's declaration order.
                savedState = HearingAidState(
                    isConnected = isConnected,
                    alarms = ordinals.map { allValues[it] }.toSet()
                )
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeBooleanCompat(savedState.isConnected)
            parcel.writeInt(savedState.alarms.size)
            parcel.writeIntArray(savedState.alarms.map { it.ordinal }.toIntArray())
        }

        @Suppress("UndocumentedPublicClass", "UndocumentedPublicProperty", "EmptyFunctionBlock")
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {

                override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader): SavedState {
                    // Used when the framework supplies a class loader; the plain variant below
                    // passes null.
                    return SavedState(parcel, classLoader)
                }

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel, classLoader = null)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
