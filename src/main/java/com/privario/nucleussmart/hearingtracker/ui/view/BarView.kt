/*
 * Renders one chart bar as a view whose background is a ripple layered over a BarDrawable, clipped
 * to the bar's own path so press feedback stays inside the bar shape. Style, outline, tick and
 * selection settings are passed through to the drawable. The clip path is cached until the view's
 * size changes, and the drawable also supplies the view outline.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.core.content.res.ResourcesCompat

import com.privario.nucleussmart.hearingtracker.R

/**
 * Draws a bar graph bar with optional outline and tick mark.
 */
class BarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Each assignment builds a fresh theme from the given style resource and hands it to the
     * drawable to restyle the bar.
     */
    var style = R.style.BarChartUnilateral
        set(value) {
            field = value
            val theme = resources.newTheme()
            theme.applyStyle(value, true)
            bar.applyTheme(theme)
        }

    /**
     * Cached clip for ripple drawing; null means it is copied again from the drawable on the next
     * draw.
     */
    private var barOutlinePath: Path? = null
    private val bar = BarDrawable().apply { callback = this@BarView }

    var hasOutline
        get() = bar.hasOutline
        set(value) {
            bar.hasOutline = value
        }

    var hasTick
        get() = bar.hasTick
        set(value) {
            bar.hasTick = value
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Dropping the cached clip path makes the next draw copy one that matches the new bounds.
        barOutlinePath = null
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        bar.isSelected = selected
    }

    init {
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed)),
            intArrayOf(
                ResourcesCompat.getColor(
                    resources,
                    com.privario.sabretooth.R.color.black_20,
                    context.theme
                )
            )
        )
        val mask = ColorDrawable(
            ResourcesCompat.getColor(
                resources,
                com.privario.sabretooth.R.color.black_20,
                context.theme
            )
        )
        background = object : RippleDrawable(colorStateList, bar, mask) {
            init {
                callback = this@BarView
            }

            override fun draw(canvas: Canvas) {
                // The bar's path is copied once and reused for every later draw until
                // onSizeChanged clears it.
                barOutlinePath = barOutlinePath ?: bar.copyBarPathPath()

                // Saving and restoring around the clip keeps the bar-shaped clip from affecting
                // anything drawn after the background.
                val save = canvas.save()
                canvas.clipPath(barOutlinePath!!)
                super.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.button_state_list_anim_material_dark
        )
        // The outline comes from the drawable, so the view's outline follows the bar rather than
        // the view rectangle.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                bar.getOutline(outline)
            }
        }
    }
}
