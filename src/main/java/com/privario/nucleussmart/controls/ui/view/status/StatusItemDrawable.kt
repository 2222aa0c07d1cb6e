package com.privario.nucleussmart.controls.ui.view.status

import android.graphics.Canvas

/**
 * A drawable that paints one part of a status item (a level gauge, a guidance mark, a battery).
 * Status views draw it themselves and fade it through its alpha.
 */
interface StatusItemDrawable {

    /**
     * Draws the item within its bounds.
     */
    fun draw(canvas: Canvas)

    /**
     * Sets the opacity the item is drawn with (0 to 255).
     */
    fun setAlpha(alpha: Int)
}
