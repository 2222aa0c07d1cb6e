/*
 * Draws a recording's audio source icon over a round background as one Drawable. Setting
 * audioSource loads a fresh icon, tints it with the current iconColor and sizes it to the current
 * bounds. onBoundsChange resizes both layers, and draw paints the background, then the icon. Alpha
 * reaches both layers, while an outside color filter goes only to the background, so the icon
 * keeps its tint.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputVal

/**
 * The icon of a recording's audio source on its round background: the mini mic, mini mic 2 (and
 * pro) and TV streamer each have their own icon; any other source shows the microphones. The icon
 * is tinted with [iconColor] and drawn at half the background's size, centred.
 */
class AudioSourceDrawable(private val context: Context) : Drawable() {

    /**
     * mutate() gives this drawable its own state, so alpha and color filter changes don't reach
     * other users of the same resource.
     */
    private val background: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_audio_source)?.mutate()

    private var icon: Drawable? = null

    /**
     * Until assigned it is 0, and SRC_IN with that color draws the icon fully transparent.
     */
    @ColorInt
    var iconColor: Int = 0
        set(value) {
            field = value
            icon?.colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN)
            invalidateSelf()
        }

    var audioSource: AudioInputVal? = null
        set(value) {
            field = value
            icon = ContextCompat.getDrawable(context, getIconRes(value))?.mutate()?.apply {
                colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
            // A newly loaded icon has empty bounds. Without this call it would stay invisible
            // until the next bounds change.
            layoutIcon(bounds)
            invalidateSelf()
        }

    /**
     * A null source or a null device model falls to the else branch and shows
     * ic_audio_source_mics.
     */
    private fun getIconRes(source: AudioInputVal?): Int =
        when (source?.deviceModel?.get()) {
            AudioInputDeviceModelVal.Enum.MINI_MIC_1 -> R.drawable.ic_audio_source_minimic
            AudioInputDeviceModelVal.Enum.MINI_MIC_2,
            AudioInputDeviceModelVal.Enum.MINI_MIC_PRO -> R.drawable.ic_audio_source_minimic2
            AudioInputDeviceModelVal.Enum.TV_STREAMER_2 -> R.drawable.ic_audio_source_tv
            else -> R.drawable.ic_audio_source_mics
        }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        background?.bounds = bounds
        layoutIcon(bounds)
    }

    private fun layoutIcon(bounds: Rect) {
        // Example: bounds 0,0,90,90 give size 45 and size/2 = 22, so the icon spans 23..67, a 44
        // px square; integer division can drop a pixel.
        val size = minOf(bounds.width(), bounds.height()) / 2
        icon?.setBounds(
            bounds.centerX() - size / 2, bounds.centerY() - size / 2,
            bounds.centerX() + size / 2, bounds.centerY() + size / 2
        )
    }

    override fun draw(canvas: Canvas) {
        background?.draw(canvas)
        icon?.draw(canvas)
    }

    override fun getIntrinsicWidth(): Int =
        context.resources.getDimensionPixelSize(R.dimen.sound_check_recording_item_image_width)

    /**
     * Height repeats the width, so the intrinsic size is always square.
     */
    override fun getIntrinsicHeight(): Int = intrinsicWidth

    override fun setAlpha(alpha: Int) {
        background?.alpha = alpha
        icon?.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
