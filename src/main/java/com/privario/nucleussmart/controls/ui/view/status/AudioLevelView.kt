/*
 * Draws the active audio input as a source icon plus a level bar, handing all painting and
 * animation to an AudioLevelDrawable. The public setters for connected, source and the level store
 * their values first and forward them to the drawable only once the intro is finished or skipped.
 * Until then they are held, and onIntroShown applies them when the intro's 0-to-1 sweep ends. Icon
 * swaps happen only when the resolved drawable resource actually changes. The level, connection
 * and source survive recreation through a parcelled SavedState.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.readBooleanCompat
import com.privario.sabretooth.util.writeBooleanCompat
import com.privario.sabretooth.view.accessibility.AccessibilityDelegateCompat
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import kotlin.math.max
import kotlin.math.min

/**
 * A view showing the active audio input as both an icon and a level.
 */
class AudioLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : StatusView(context, attrs) {

    /**
     * Parcels the level, the connected flag and an optional source, writing the source as a
     * presence flag, then the type ordinal, then the model ordinal or NO_MODEL.
     */
    class SavedState : AbsSavedState {

        internal var currentValue = 0f
        internal var connected = true
        internal var source: AudioInputVal? = null

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads must follow the exact order writeToParcel uses. Ordinals are mapped back through
         * Enum.entries, so they decode correctly only against the same enum ordering.
         */
        private constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            currentValue = parcel.readFloat()
            connected = parcel.readBooleanCompat()
            if (parcel.readBooleanCompat()) {
                val type = parcel.readInt()
                val model = parcel.readInt()
                source = AudioInputVal().apply {
                    audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.entries[type])
                    // NO_MODEL (-1) leaves deviceModel unset, so the source has a type only.
                    if (model != NO_MODEL) {
                        deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.entries[model])
                    }
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeFloat(currentValue)
            parcel.writeBooleanCompat(connected)
            val hasSource = source != null
            parcel.writeBooleanCompat(hasSource)
            if (hasSource) {
                // A non-null source must carry an audioInputType, or the !! throws. For example, a
                // MICS_ONLY source with no model writes its type ordinal followed by -1.
                parcel.writeInt(source!!.audioInputType!!.get().ordinal)
                parcel.writeInt(source!!.deviceModel?.get()?.ordinal ?: NO_MODEL)
            }
        }

        /**
         * Implementing ClassLoaderCreator lets the two-argument path pass a loader through to
         * AbsSavedState for the nested super state.
         */
        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            private const val NO_MODEL = -1

            override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                return SavedState(parcel, loader)
            }

            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel, null)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Receives every level, guidance and icon change. It is drawn in onDraw and given its bounds
     * in onSizeChanged.
     */
    private val audioLevel = AudioLevelDrawable(this)

    private val accessibilityDelegate: AccessibilityDelegateCompat

    /**
     * When true, the next description also includes laterality and locus. After one use it is
     * cleared unless the accessibility delegate is focused.
     */
    private var useFullContentDescription = false

    /**
     * Whether the connection to the source is alive or not.
     */
    var connected = true
        set(value) {
            // Because hasIntro is ANDed with the new value, a single disconnect disables the intro
            // for good; reconnecting does not turn it back on.
            val oldValue = field
            field = value
            hasIntro = hasIntro && field
            // The drawable is swapped only when the icon resource differs. For example, toggling
            // connected on a MICS_ONLY source flips miclevel_mics_on to miclevel_mics_off.
            if (checkSourceChanged(source, field, source, oldValue)) {
                changeSoundSource()
            }
        }

    /**
     * The currently active audio input source.
     */
    var source: AudioInputVal? = null
        set(value) {
            val oldValue = field
            field = value
            // Two sources that resolve to the same icon cause no swap, such as MINI_MIC_2 and
            // MINI_MIC_PRO in a bridge slot.
            if (checkSourceChanged(oldValue, connected, field, connected)) {
                changeSoundSource()
            }
        }

    private var introRunning = false

    override var hasIntro : Boolean = true

    /**
     * Repeated calls are ignored while the intro is running or once it is disabled. Otherwise the
     * icon is cleared, the level snaps to 0 and then animates to 1, and onIntroShown runs at the
     * end.
     */
    override fun startIntro() {

        if (!hasIntro || introRunning) {
            return
        }

        introRunning = true

        audioLevel.changeSource(null, 0)
        audioLevel.setValue(0f, false)
        audioLevel.setValue(1f, true, 1000, onIntroShown)
    }

    @Fraction
    private var currentValue = 0f

    /**
     * Both flags are cleared first because setState, setGuidanceVisible and changeSoundSource do
     * nothing while hasIntro or introRunning is set. The buffered level, guidance and icon are
     * then applied.
     */
    private val onIntroShown: () -> Unit = {
        hasIntro = false
        introRunning = false
        setState(currentValue)
        setGuidanceVisible(connected)
        audioLevel.changeSource(getSourceDrawable(source, connected))
    }

    /**
     * These colour properties have no storage of their own; they read and write the drawable
     * directly.
     */
    @get:ColorInt
    private var guidanceColor: Int
        get() = audioLevel.guidanceColor
        set(value) { audioLevel.guidanceColor = value }

    @get:ColorInt
    private var levelTrackColor: Int
        get() = audioLevel.trackColor
        set(value) { audioLevel.trackColor = value }

    @get:ColorInt
    private var levelColor: Int
        get() = audioLevel.color
        set(value) { audioLevel.color = value }

    @get:ColorInt
    private var levelBackgroundColor: Int
        get() = audioLevel.levelBackgroundColor
        set(value) { audioLevel.levelBackgroundColor = value }

    init {

        // The delegate's callback turns the full description back on and rebuilds it straight
        // away.
        accessibilityDelegate =
                AccessibilityDelegateCompat(this) {
                    useFullContentDescription = true
                    updateContentDescription()
                }.also {
                    setAccessibilityDelegate(it)
                }

        useFullContentDescription = true

        // Shared resource colours act as defaults, and each styled attribute falls back to them
        // when it is absent.
        guidanceColor = ContextCompat.getColor(context, SharedR.color.audio_level_guidance_unilateral)
        levelColor = ContextCompat.getColor(context, SharedR.color.audio_level_unilateral)
        levelTrackColor = ContextCompat.getColor(context, SharedR.color.audio_level_blank)
        levelBackgroundColor = Color.TRANSPARENT

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs,
                    SharedR.styleable.AudioLevelView)

            guidanceColor = array.getColor(SharedR.styleable.AudioLevelView_guidanceColor, guidanceColor)
            levelColor = array.getColor(SharedR.styleable.AudioLevelView_levelColor, levelColor)
            levelTrackColor = array.getColor(SharedR.styleable.AudioLevelView_levelTrackColor, levelTrackColor)
            levelBackgroundColor = array.getColor(SharedR.styleable.AudioLevelView_levelBackgroundColor, levelBackgroundColor)

            array.recycle()
        }

        // Starts blank: no icon, level 0 without animation and the guidance fully transparent.
        audioLevel.changeSource(null, 0)
        audioLevel.setValue(0f, false)
        audioLevel.guidanceAlpha = 0
        setState(0f, false)
    }

    /**
     * Change the guidance view visibility.
     */
    fun setGuidanceVisible(visible: Boolean = true) {
        // During the intro this is ignored. onIntroShown later applies the guidance using the
        // connected flag.
        if (!hasIntro && !introRunning) {
            audioLevel.setGuidanceVisible(visible)
        }
    }

    /**
     * Update the value with a string description of the updated level.
     * The [Fraction] value should be between 0 and 1, and is clamped to that range if it falls outside of it.
     */
    fun setState(@Fraction value: Float, animated: Boolean = true) {
        // The value is clamped before storing, so 1.3 becomes 1, -0.2 becomes 0 and 0.45 stays
        // 0.45. It is stored even during the intro so that onIntroShown can apply it.
        currentValue = min(1f, max(0f, value))
        updateContentDescription()
        if (!hasIntro && !introRunning) {
            audioLevel.setValue(currentValue, animated)
        }
    }

    private fun updateContentDescription() {

        // Truncates rather than rounds, so 0.456 gives 45 and 0.999 gives 99.
        val percent = (currentValue * 100).toInt()

        val contentDescription = if (useFullContentDescription) {
            ResourceUtils.getAudioSourceStatusContentDescription(resources, connected, source, percent, laterality, locus).also {
                // The full variant is used once and stays enabled only while the delegate reports
                // focus.
                useFullContentDescription = !accessibilityDelegate.isFocused
            }
        } else {
            ResourceUtils.getAudioSourceStatusContentDescription(resources, connected, source, percent, null, null)
        }

        accessibilityDelegate.setContentDescription(contentDescription)
    }

    /**
     * Get the drawable which applies to this source.
     */
    private fun getSourceDrawable(audioInput: AudioInputVal?, connected: Boolean): Drawable? {
        // A null source or a null icon resource yields no drawable. Otherwise the resource goes
        // through DrawingUtils.getMutatedDrawable.
        return audioInput?.let { getStatusIcon(it, connected) }
                ?.let { drawable ->
                    DrawingUtils.getMutatedDrawable(context, drawable)
                }
    }

    /**
     * Whether the source has changed or not.
     * [getStatusIcon] is responsible for filtering down the input and has an exhaustive list
     * of data needed to choose a correct drawable.
     */
    private fun checkSourceChanged(oldSource: AudioInputVal?, oldConnected: Boolean,
                                   newSource: AudioInputVal?, newConnected: Boolean): Boolean {
        // Compares nullable resource ids, so two null sources count as unchanged, while null
        // against any icon counts as changed.
        val oldDrawable = getStatusIcon(oldSource, oldConnected)
        val newDrawable = getStatusIcon(newSource, newConnected)
        return oldDrawable != newDrawable
    }

    /**
     * Show the drawable of the current source, animated when the view is shown.
     */
    private fun changeSoundSource() {
        if (!introRunning && !hasIntro) {
            // The swap animates only while the view is shown; otherwise it is applied at once.
            val duration = if (isShown) 200L else 0L
            audioLevel.changeSource(getSourceDrawable(source, connected), duration)
            updateContentDescription()
        }
    }

    @Suppress("DEPRECATION")
    override fun invalidateDrawable(drawable: Drawable) {
        // Invalidates only the drawable's dirty rectangle, posted for the next animation frame.
        drawable.dirtyBounds.apply {
            postInvalidateOnAnimation(left, top, right, bottom)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateContentDescription()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any running level or icon animation so that it does not outlive the window.
        audioLevel.endAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        audioLevel.draw(canvas)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Disabling the intro first lets setState and the property setters apply the restored
        // values directly instead of holding them.
        hasIntro = false

        (state as SavedState).let {
            // The guidance and icon are pushed without animation so the restored view appears in
            // its final state at once.
            audioLevel.setGuidanceVisible(it.connected, false)
            audioLevel.changeSource(getSourceDrawable(it.source, it.connected),0)
            setState(it.currentValue, false)
            // These setters compare against the current fields, so they swap the icon again only
            // when the restored icon differs from the one currently resolved.
            source = it.source
            connected = it.connected

            super.onRestoreInstanceState(it.superState!!)
        }
    }

    /**
     * Current state of the device transmitting the audio and the resultant audio input value
     * to determine the required drawable.
     */
    override fun onSaveInstanceState(): Parcelable {
        // When super returns null, EMPTY_STATE is wrapped instead, which keeps superState non-null
        // for the !! used on restore.
        return (super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE).let {
            SavedState(it).also {
                it.currentValue = currentValue
                it.connected = connected
                it.source = source
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawable is inset by the padding. For example, a 100×40 view with 8 px padding on
        // every side gives bounds (8, 8, 92, 32).
        audioLevel.setBounds(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
    }

    /**
     * A side change only affects the laterality and locus shown in the full description, so only
     * the description is rebuilt.
     */
    override fun sideUpdated() {
        updateContentDescription()
    }

    /**
     * Get the drawable to display for the [source] when using streaming devices.
     */
    @DrawableRes
    private fun getStatusDeviceModelIcon(model: AudioInputDeviceModelVal.Enum?, connected: Boolean) =
            when(model) {
                // MINI_MIC_2 and MINI_MIC_PRO share one icon pair. Any other model, including
                // null, falls back to the unknown-source icons.
                AudioInputDeviceModelVal.Enum.MINI_MIC_1 ->
                    if (connected) R.drawable.miclevel_minimic_on else R.drawable.miclevel_minimic_off
                AudioInputDeviceModelVal.Enum.MINI_MIC_2, AudioInputDeviceModelVal.Enum.MINI_MIC_PRO ->
                    if (connected) R.drawable.miclevel_minimic2_on else R.drawable.miclevel_minimic2_off
                AudioInputDeviceModelVal.Enum.PHONE_CLIP_2 ->
                    if (connected) R.drawable.miclevel_phoneclip_on else R.drawable.miclevel_phoneclip_off
                AudioInputDeviceModelVal.Enum.TV_STREAMER_2 ->
                    if (connected) R.drawable.miclevel_tv_on else R.drawable.miclevel_tv_off
                else ->
                    if (connected) R.drawable.miclevel_unknown_audiosource_on else R.drawable.miclevel_unknown_audiosource_off
            }

    /**
     * Returns null only for a null source, and the source's audioInputType must be non-null.
     * Bridge and broadcast slots are resolved further by device model, and any unlisted type
     * throws NoWhenBranchMatchedException.
     */
    @DrawableRes
    private fun getStatusIcon(source: AudioInputVal?, connected: Boolean): Int? {
        return source?.let {
            when (it.audioInputType!!.get()) {
                AudioInputTypeVal.Enum.MICS_ONLY ->
                    if (connected) R.drawable.miclevel_mics_on else R.drawable.miclevel_mics_off
                AudioInputTypeVal.Enum.WIRED_ACCESSORY ->
                    if (connected) R.drawable.miclevel_roger20_on else R.drawable.miclevel_roger20_off
                AudioInputTypeVal.Enum.TELECOIL ->
                    if (connected) R.drawable.miclevel_telecoil_on else R.drawable.miclevel_telecoil_off
                AudioInputTypeVal.Enum.AUTO_TELECOIL ->
                    if (connected) R.drawable.miclevel_autotelecoil_on else R.drawable.miclevel_autotelecoil_off
                AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO ->
                    if (connected) R.drawable.miclevel_streaming_on else R.drawable.miclevel_streaming_off
                AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE, AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1,
                AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2, AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3 ->
                    getStatusDeviceModelIcon(it.deviceModel?.get(), connected)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
