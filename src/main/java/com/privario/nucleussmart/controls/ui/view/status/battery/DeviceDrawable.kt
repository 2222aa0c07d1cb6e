/*
 * Draws a device icon through an inner CrossFadeDissolveDrawable, which gets the caller's callback
 * so its redraw requests reach the host. The inner bounds are set only by setDeviceIconBound, and
 * alpha and color filter are ignored.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.privario.sabretooth.ui.drawable.CrossFadeDissolveDrawable

internal class DeviceDrawable(callback: Drawable.Callback? = null) : Drawable() {

    private var deviceIcon: CrossFadeDissolveDrawable = CrossFadeDissolveDrawable().apply {
        this.callback = callback
    }

    override fun draw(canvas: Canvas) = deviceIcon.draw(canvas)

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    fun endAnimation() {
        deviceIcon.endAnimation()
    }

    fun setDeviceIcon(icon: Drawable, animationDuration: Long) {
        // The first icon appears at once, and only later icons cross-fade over the given duration.
        val duration = if (deviceIcon.hasCurrentDrawable) animationDuration else 0L
        deviceIcon.setDrawable(icon, duration)
    }

    fun setDeviceIconBound(bounds: Rect) {
        deviceIcon.bounds = bounds
    }
}
