/*
 * Combines a SeekBar, elapsed and remaining time labels and an accessibility layer view into one
 * control whose position and length are counted in `timeUnit`. Every progress change reformats
 * both labels through `progressFormatter` and copies the value to the accessibility layer. It also
 * rebuilds the content description once the whole-second position changes. Seeks made by the user
 * or through the accessibility layer go through `onSeek`, which may announce the position and then
 * calls `onSeekListener`. Styled attributes are read once at construction, and left/right spacing
 * that depends on layout direction is applied when the view is attached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.ViewTimeSeekBarBinding
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.util.accessibilityManager
import com.privario.sabretooth.util.isAccessibilityManagerActive
import com.privario.sabretooth.util.isLayoutRtl
import com.privario.sabretooth.util.setSelectedMargin
import com.privario.sabretooth.util.setSelectedPadding
import com.privario.sabretooth.util.setSize

import java.util.concurrent.TimeUnit

/**
 * Time based seek bar with elapsed and remaining time displays.
 *
 */
class TimeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout's children directly to this
     * ConstraintLayout, and the field is set before `init` runs, so `init` can use it.
     */
    private val binding = ViewTimeSeekBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The configured time unit for this [TimeSeekBar]. This is set via [setEndTime].
     */
    var timeUnit: TimeUnit = TimeUnit.SECONDS
        /**
         * Only `setEndTime` changes it; labels and spoken strings convert raw progress to seconds
         * with it.
         */
        private set
    /**
     * Last whole-second position used for the content description. For example, with MILLISECONDS,
     * progress 1200 and 1900 both give 1, so the second change rebuilds nothing.
     */
    private var previousElapsedSeconds = 0
    /**
     * Start/end values are kept because they are mapped to left/right only later, in
     * `assignLayoutDirectionDependentAttributeValues`.
     */
    private var seekBarPaddingStart = 0
    private var seekBarPaddingEnd = 0
    /**
     * True between start and stop of a touch drag; while set, the `time` setter ignores outside
     * updates and drag progress does not call `onSeek`.
     */
    private var isTrackingTouch = false

    /**
     * Callback to fire when this [TimeSeekBar] seeks.
     */
    var onSeekListener: ((newTime: Int) -> Unit)? = null

    /**
     * Provides a custom format for the time display.
     * Allows clients to specify how the seconds should be formatted when displaying SeekBar progress state.
     */
    var progressFormatter: (currentTime: Int, endTime: Int, timeUnit: TimeUnit, isRemaining: Boolean) -> CharSequence =
        { currentTime: Int, endTime: Int, timeUnit: TimeUnit, isRemaining: Boolean ->
            val seconds = timeUnit.toSeconds(currentTime.toLong())
            val formattedTime = if (isRemaining) {
                // Remaining time is end minus current in seconds: endTime 90 and current 30 in
                // SECONDS give 60, formatted "1:00" and returned as "-1:00".
                DateUtils.formatElapsedTime(timeUnit.toSeconds(endTime.toLong()) - seconds)
            } else {
                DateUtils.formatElapsedTime(seconds)
            }
            if (isRemaining) "-$formattedTime" else formattedTime
        }

    /**
     * Indicates if the audio is currently playing
     */
    var isPlaying = false

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            updateText()
            binding.accessibleLayerTimeSeekBar.setProgress(progress)
            updateContentDescriptionIfNeeded(progress)
            // Non-drag user changes such as key presses seek at once; drag changes wait for
            // `onStopTrackingTouch`, so the listener fires once per drag.
            if (fromUser && !isTrackingTouch) {
                onSeek()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTrackingTouch = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isTrackingTouch = false
            // Reports the final thumb position after tracking is cleared.
            onSeek()
        }
    }

    init {
        setAttributeValues(attrs)
        binding.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        // The accessibility layer's value goes through the `time` setter and is then reported from
        // the SeekBar's progress.
        binding.accessibleLayerTimeSeekBar.onValueChanged = {
            time = it
            onSeek()
        }
        // Fills the labels from the current progress and max before any change event arrives.
        updateText()
    }

    /**
     * Each value falls back to what the inflated layout already has, so a missing attribute leaves
     * that view unchanged.
     */
    private fun assignAttributeValues(attrs: TypedArray?) {
        attrs?.apply {
            seekBarPaddingStart =
                getDimensionPixelSize(R.styleable.TimeSeekBar_seekBarPaddingStart, binding.seekBar.paddingStart)
            seekBarPaddingEnd = getDimensionPixelSize(R.styleable.TimeSeekBar_seekBarPaddingEnd, binding.seekBar.paddingEnd)
            val seekBarPaddingTop = getDimensionPixelSize(R.styleable.TimeSeekBar_seekBarPaddingTop, binding.seekBar.paddingTop)
            val seekBarPaddingBottom = getDimensionPixelSize(R.styleable.TimeSeekBar_seekBarPaddingBottom, binding.seekBar.paddingBottom)
            // Falls back to 0 when the label's layout params carry no margins.
            val textMarginTop =
                getDimensionPixelSize(R.styleable.TimeSeekBar_textMarginTop, binding.txtElapsedTime.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0)

            // `textSize` is in pixels, which matches the COMPLEX_UNIT_PX calls below, so the
            // fallback keeps the size as it was.
            val textSize =
                getDimensionPixelSize(R.styleable.TimeSeekBar_textSize, binding.txtElapsedTime.textSize.toInt())
            val textColor =
                getColor(R.styleable.TimeSeekBar_textColor, binding.txtElapsedTime.currentTextColor)
            getDrawable(R.styleable.TimeSeekBar_seekBarProgressDrawable)?.let {
                binding.seekBar.progressDrawable = it
            }
            getDrawable(R.styleable.TimeSeekBar_seekBarThumbDrawable)?.let {
                binding.seekBar.thumb = it
            }

            binding.seekBar.setSelectedPadding(top = seekBarPaddingTop, bottom = seekBarPaddingBottom)

            // The spacer below the bar takes the same height as the bar's bottom padding.
            binding.spaceSeekBarBottomPadding.setSize(ViewGroup.LayoutParams.MATCH_PARENT, seekBarPaddingBottom)

            binding.txtElapsedTime.setSelectedMargin(top = textMarginTop)
            binding.txtRemainingTime.setSelectedMargin(top = textMarginTop)

            binding.txtElapsedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            binding.txtRemainingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            binding.txtElapsedTime.setTextColor(textColor)
            binding.txtRemainingTime.setTextColor(textColor)
        }
    }

    private fun assignLayoutDirectionDependentAttributeValues() {
        // In RTL, start is on the right: start 16 and end 8 give left 8 and right 16.
        binding.seekBar.setSelectedPadding(
            left = if (isLayoutRtl()) seekBarPaddingEnd else seekBarPaddingStart,
            right = if (isLayoutRtl()) seekBarPaddingStart else seekBarPaddingEnd
        )

        // Label margins mirror the bar padding so each label lines up with its end of the track.
        if (isLayoutRtl()) {
            binding.txtElapsedTime.setSelectedMargin(left = 0, right = seekBarPaddingStart)
            binding.txtRemainingTime.setSelectedMargin(left = seekBarPaddingEnd, right = 0)
        } else {
            binding.txtElapsedTime.setSelectedMargin(left = seekBarPaddingStart, right = 0)
            binding.txtRemainingTime.setSelectedMargin(left = 0, right = seekBarPaddingEnd)
        }
    }

    private fun getSeekBarControlContentDescription(): String {
        val seekBarControlString = context.getString(SharedR.string.sound_check_seek_bar_control_cd)
        val seekBarActionString = context.getString(SharedR.string.sound_check_seek_bar_action_cd)
        val descriptor = getSeekBarTimeContentDescription()
        // The spoken text is the time description followed by the control and action strings.
        return "$descriptor $seekBarControlString $seekBarActionString"
    }

    private fun getSeekBarElapsedTimeContentDescription(): String {
        // The plural quantity uses whole seconds, which toSeconds truncates, e.g. 1999 ms gives 1.
        val eventTime = timeUnit.toSeconds(time.toLong()).toInt()
        val duration = context.resources.getQuantityString(SharedR.plurals.sound_check_recording_item_duration_cd, eventTime, eventTime)
        // The raw `time` is compared in `timeUnit`s, so the beginning and end messages are used
        // only at exactly 0 or `endTime`.
        return when (time) {
            0 -> context.getString(SharedR.string.sound_check_seek_bar_beginning_reached_cd)
            endTime -> context.getString(SharedR.string.sound_check_seek_bar_end_reached_cd, duration)
            else -> duration
        }
    }

    private fun getSeekBarTimeContentDescription(): String {
        val eventTime = timeUnit.toSeconds(time.toLong()).toInt()
        val totalTime = timeUnit.toSeconds(endTime.toLong()).toInt()
        val eventTimeString = context.resources.getQuantityString(SharedR.plurals.sound_check_recording_item_duration_cd, eventTime, eventTime)
        val totalTimeString = context.resources.getQuantityString(SharedR.plurals.sound_check_recording_item_duration_cd, totalTime, totalTime)
        return context.getString(SharedR.string.sound_check_seek_bar_time_cd, eventTimeString, totalTimeString)
    }

    private fun onSeek() {
        // Announces only while not playing and with accessibility active; `interrupt` cuts speech
        // already in progress first.
        if (!isPlaying && context.isAccessibilityManagerActive) {
            context.accessibilityManager?.interrupt()
            announceForAccessibility(getSeekBarElapsedTimeContentDescription())
        }
        // The listener gets the SeekBar progress in `timeUnit`s, not seconds.
        onSeekListener?.invoke(binding.seekBar.progress)
    }

    private fun setAttributeValues(attrs: AttributeSet?) {
        // No default style attribute or resource is passed, so only the XML attributes and theme
        // apply; the array is recycled after reading.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.TimeSeekBar, 0, 0)
        assignAttributeValues(array)
        array.recycle()
    }

    /**
     * Runs on every progress change but rebuilds the string only when the whole-second value
     * differs from the last one.
     */
    private fun updateContentDescriptionIfNeeded(newTime: Int) {
        val newProgressSeconds = timeUnit.toSeconds(newTime.toLong()).toInt()
        if (newProgressSeconds != previousElapsedSeconds) {
            val seekBarControlContentDescription = getSeekBarControlContentDescription()
            binding.accessibleLayerTimeSeekBar.contentDescription = seekBarControlContentDescription
            previousElapsedSeconds = newProgressSeconds
        }
    }

    private fun updateText() {
        // Both labels use the same progress; the formatter is called with `isRemaining` false,
        // then true.
        binding.txtElapsedTime.text = progressFormatter(binding.seekBar.progress, endTime, timeUnit, false)
        binding.txtRemainingTime.text = progressFormatter(binding.seekBar.progress, endTime, timeUnit, true)
    }

    /**
     * [endTime] represents the end of this [TimeSeekBar] in [timeUnit]s as specified in [setEndTime].
     */
    val endTime: Int get() = binding.seekBar.max

    /**
     * [time] represents the current position of this [TimeSeekBar] in [timeUnit]s as specified in [setEndTime].
     */
    var time: Int
        get() = binding.seekBar.progress
        set(value) {
            // During a drag, outside updates such as playback ticks are dropped, not queued, so
            // the thumb stays under the finger.
            if (!isTrackingTouch) {
                binding.seekBar.progress = value
            }
        }

    /**
     * @see ProgressBar.setProgressTintList
     */
    var progressTintList: ColorStateList?
        get() = binding.seekBar.progressTintList
        set(progressTintList) {
            binding.seekBar.progressTintList = progressTintList
        }

    /**
     * @see AbsSeekBar.setThumbTintList
     */
    var thumbTintList: ColorStateList?
        get() = binding.seekBar.thumbTintList
        set(thumbTintList) {
            binding.seekBar.thumbTintList = thumbTintList
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Left/right spacing is applied here, not in `init`, because it depends on the layout
        // direction seen when the view is attached.
        assignLayoutDirectionDependentAttributeValues()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Keep the progress drawable at its intrinsic height, centered vertically
        val bounds = binding.seekBar.progressDrawable.bounds
        // Only shrinks the drawable. Intrinsic height 4 in bounds 40 tall centered at 20 gives a
        // top of 18 and a bottom of 22. An odd height loses a pixel: 5/2 is 2, giving 4.
        if (binding.seekBar.progressDrawable.intrinsicHeight < bounds.height()) {
            val newHeight = binding.seekBar.progressDrawable.intrinsicHeight / 2
            binding.seekBar.progressDrawable.setBounds(
                bounds.left,
                bounds.centerY() - newHeight,
                bounds.right,
                bounds.centerY() + newHeight
            )
        }
    }

    /**
     * Sets the end time of this [TimeSeekBar].
     *
     * @param time represents the time in [timeUnit]s at the end of this [TimeSeekBar].
     * @param timeUnit specifies the unit of time to use for this [TimeSeekBar], for example [TimeUnit.SECONDS].
     */
    fun setEndTime(time: Int, timeUnit: TimeUnit) {
        // The unit is set before `max` because changing `max` can clamp progress. That fires
        // `onProgressChanged`, which formats with the unit.
        this.timeUnit = timeUnit
        binding.seekBar.max = time
        // Passes the current, possibly clamped, position with the range 0 to the new end.
        binding.accessibleLayerTimeSeekBar.setProgress(this.time, 0, time, timeUnit)
        // Rebuilt here even if the whole second is unchanged, because the total time in the
        // description has changed.
        binding.accessibleLayerTimeSeekBar.contentDescription = getSeekBarControlContentDescription()
        updateText()
    }
}
