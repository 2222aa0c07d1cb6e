/*
 * Draws a level badge and a graph line, placed vertically by where the level sits between min and
 * max, with higher values nearer the top. setLevel stores the level, its fraction of the range and
 * the read-only flag. updateState then turns the fraction into translationY values from the
 * measured heights and moves both views, animated or not. onSizeChanged repeats the placement
 * without animation, since positions computed before measuring use zero heights.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat

import com.privario.nucleussmart.controls.databinding.ViewClinicalLevelBinding
import com.privario.sabretooth.R
import com.privario.sabretooth.util.dpToPx

@StabilityInferred(parameters = 0)
class ClinicalLevel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        private const val ANIMATION_DURATION = 300L
    }

    private var level: Int = 0
    /**
     * Fraction of the range, 0 at min and 1 at max.
     */
    private var percentage: Float = 0F

    private val binding: ViewClinicalLevelBinding = ViewClinicalLevelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When true the badge shows a lock drawable at its start; false removes it.
     */
    var readOnly: Boolean = false
        set(value) {
            field = value

            val lockIcon = if (value) {
                AppCompatResources.getDrawable(context, com.privario.nucleussmart.controls.R.drawable.ic_clinical_lock)
            } else {
                null
            }
            binding.txtLevel.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null)
        }

    init {
        binding.txtLevel.compoundDrawablePadding = dpToPx(2F)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null) // no hardware acceleration
    }

    /**
     * Gravity and equal start and end margins are written into the badge's FrameLayout params.
     */
    fun setBadgePosition(gravity: Int, margin: Int = 0) {
        (binding.txtLevel.layoutParams as LayoutParams).apply {
            this.gravity = gravity
            this.marginStart = margin
            this.marginEnd = margin
        }
    }


    private fun updateState(animate: Boolean) {
        val newLevel = level.toString()
        if (binding.txtLevel.text != newLevel) {
            binding.txtLevel.text = newLevel
        }

        val measuredHeight = this.measuredHeight
        val levelHeight = binding.txtLevel.measuredHeight
        val halfLevelHeight = levelHeight.toFloat() / 2F
        val graphLineHeight = binding.imgLine.measuredHeight.toFloat()

        var bgResId = R.drawable.bg_badge
        // The default puts the badge at the bottom with the line centred on it.
        var levelY = measuredHeight - levelHeight.toFloat()
        var graphLineY = halfLevelHeight - graphLineHeight / 2F

        val calculatedLevelY = measuredHeight * (1 - percentage) - halfLevelHeight

        when {
            // At exactly 1 or 0 an edge background is used; at 1 both views pin to the top, and at
            // 0 the badge keeps the bottom position while the line sits at its lower edge.
            percentage == 1F -> {
                bgResId = com.privario.nucleussmart.controls.R.drawable.bg_clinical_level_badge_top
                levelY = 0F
                graphLineY = 0F
            }
            percentage == 0F -> {
                bgResId = com.privario.nucleussmart.controls.R.drawable.bg_clinical_level_badge_bottom
                graphLineY = levelHeight - graphLineHeight
            }
            calculatedLevelY <= 0F -> {
                levelY = calculatedLevelY + halfLevelHeight
                graphLineY = 0F
            }
            calculatedLevelY >= levelY -> {
                levelY = calculatedLevelY - halfLevelHeight
                graphLineY = levelHeight - graphLineHeight
            }
            else -> {
                levelY = calculatedLevelY
            }
        }

        binding.txtLevel.setBackgroundResource(bgResId)
        translateView(animate, binding.txtLevel, levelY)
        translateView(animate, binding.imgLine, levelY + graphLineY)
    }

    private fun translateView(animate: Boolean, view: View, y: Float) {
        // Views already at the target are skipped, so a running animation toward the same place is
        // not restarted.
        if (view.translationY == y) {
            return
        }

        if (animate) {
            ViewCompat.animate(view)
                    .translationY(y)
                    .setDuration(ANIMATION_DURATION)
                    .start()
        } else {
            view.clearAnimation()
            view.translationY = y
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateState(false)
    }

    fun setLevel(level: Int, min: Int, max: Int, readOnly: Boolean, animate: Boolean) {
        this.level = level
        // max must differ from min; a level outside min..max gives a fraction outside 0..1, which
        // the clamping branches in updateState partly absorb.
        percentage = (level - min).toFloat() / (max - min).toFloat()
        this.readOnly = readOnly
        updateState(animate)
    }
}
