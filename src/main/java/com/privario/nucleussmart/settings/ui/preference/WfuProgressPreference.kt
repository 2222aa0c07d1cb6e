/*
 * Shows a progress bar and a title in a custom layout. It can also draw a colored circle badge
 * with a short locus name at the start of the title. setProgress and setLabelLocus only store
 * state and call notifyChanged, and onBindViewHolder then pushes that state into the found views.
 * The badge is drawn once into a bitmap and cached in locusIcon until setLabelLocus changes the
 * locus.
 */
package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.content.res.Resources
import android.graphics.LightingColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.dpToPx
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.view.ProgressBarView
import com.privario.nucleussmart.settings.R as SettingsR
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * A preference that displays a [ProgressBarView] with a title and an optional locus label.
 */
@Suppress("MemberVisibilityCanBePrivate", "Unused")
class WfuProgressPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    private val resources: Resources = context.resources

    private var progress: Float = 0f

    private var locus: Locus? = null

    private var locusColor: Int =
        ResourcesCompat.getColor(resources, SharedR.color.laterality_unilateral, context.theme)

    /**
     * Prefix for the title's content description: the locus name followed by ". ", or empty when
     * no locus is set.
     */
    private var locusName: String = ""

    private var locusIcon: BitmapDrawable? = null

    private var progressTitle: CharSequence? = null

    /**
     * Stays true until the first bind that finds the progress view, so the first value is shown
     * without animation.
     */
    private var initialSetup: Boolean = true

    init {
        layoutResource = SettingsR.layout.prefence_wfu_progress
    }

    private fun createLabel(titleView: TextView): BitmapDrawable? {
        // Do not show the label if no locus is set
        if (locus == null) return null
        locusIcon?.let { return it }
        val view = TextView(context)

        // Worked numbers: with a 14 px title and 3 dp at density 2 (6 px padding), textSize is 20
        // and the circle is 20 + 12 = 32 px square.
        val circlePadding = view.dpToPx(3F)
        val textSize = (titleView.textSize + circlePadding).toInt()
        val circleSize = textSize + circlePadding * 2
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        view.gravity = Gravity.CENTER
        view.setTextColor(ResourcesCompat.getColor(view.resources, R.color.white, view.context.theme))
        view.layoutParams = ViewGroup.LayoutParams(circleSize, circleSize)
        view.setTypeface(null, Typeface.BOLD)
        view.text = view.resources.getText(ResourceUtils.getLocusName(locus!!, true))
        val circleDrawable = DrawingUtils.getMutatedDrawable(view.context, SharedR.drawable.bg_circle)
        // A multiply of 0 drops the drawable's own RGB and adds locusColor, so the circle takes
        // exactly the locus color.
        circleDrawable.colorFilter = LightingColorFilter(0, locusColor)
        view.background = circleDrawable

        // The view is turned into a bitmap so it can serve as the title's start drawable, and the
        // cache spares this work on later binds.
        return BitmapDrawable(resources, ViewUtils.createBitmapFromView(view)).also { locusIcon = it }
    }

    private fun getProgress(holder: PreferenceViewHolder): ProgressBarView? =
        holder.findViewById(SettingsR.id.progress__wfu_progress) as ProgressBarView?

    private fun getTitle(holder: PreferenceViewHolder): TextView? =
        holder.findViewById(SettingsR.id.txt_time_left__wfu_progress) as TextView?

    /**
     * Sets the progress and title of the preference view
     */
    fun setProgress(
        @Fraction progress: Float = this.progress,
        title: CharSequence? = progressTitle
    ) {
        // The defaults are the current values, so a caller can update only the title or only the
        // progress.
        progressTitle = title
        this.progress = progress

        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        getTitle(holder)?.apply {
            text = progressTitle
            contentDescription = locusName + progressTitle
            setStartDrawable(createLabel(this))
        }

        getProgress(holder)?.apply {
            val animationDuration: Long
            // Only the first bind jumps straight to the value; every later bind passes
            // ANIMATION_DURATION, even when the progress has not changed.
            if (initialSetup) {
                initialSetup = false
                animationDuration = 0L
            } else {
                animationDuration = ANIMATION_DURATION
            }
            setProgress(this@WfuProgressPreference.progress, 0F, animationDuration)
            setProgressColor(locusColor)
        }
    }

    fun setLabelLocus(locus: Locus?) {
        // An equal locus returns early, which keeps the cached badge and skips a rebind.
        if (this.locus == locus) return
        this.locusName = if (locus == null) "" else resources.getString(ResourceUtils.getLocusName(locus)) + ". "
        this.locus = locus
        // Clearing the cache makes createLabel redraw the badge with the new text and color on the
        // next bind.
        locusIcon = null
        // A null locus falls back to the same color resource the field starts with.
        val color = if (locus != null) ResourceUtils.getLocusColor(locus) else SharedR.color.laterality_unilateral
        this.locusColor = ResourcesCompat.getColor(resources, color, context.theme)
        notifyChanged()
    }

    private companion object {
        private const val ANIMATION_DURATION = 150L
    }
}
