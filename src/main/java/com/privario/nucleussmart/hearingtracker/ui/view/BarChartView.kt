/*
 * Lays out seven BarView children as a one-week bar chart, each bar's height being its data
 * point's value divided by a shared maximum. plot stores the goal, maximum and values, then
 * updateBars sets each bar's visibility, selection, clickability, goal tick and outline before a
 * new layout pass. onMeasure and onLayout recompute the same ratio to size and place each visible
 * bar. convertIndex maps child positions to data slots so right-to-left layouts show the week
 * reversed. TalkBack, layout direction and size changes all rerun updateBars.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.privario.nucleussmart.hearingtracker.R
import com.privario.nucleussmart.hearingtracker.screen.DayOfWeek
import com.privario.sabretooth.util.addOnTalkBackStateChanged
import com.privario.sabretooth.util.isLayoutRtl
import com.privario.sabretooth.util.isSpokenFeedbackEnabled
import com.privario.sabretooth.util.setGone

/**
 * View which displays a week's worth of data as a 7 column bar chart.
 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    //
// Public Properties
//

    /**
     * Set the current style for each BarView
     */
    var style: Int = R.style.BarChartUnilateral
        set(value) {
            field = value
            // Forwarding the style keeps every bar styled the same.
            bars.forEach { it.style = value }
        }

    /**
     * Clicked day listener
     */
    var onDayClicked: ((Int) -> Unit)? = null

    //
// Private Properties
//

    private val bars: List<BarView> = List(DAYS_PER_WEEK) { index ->
        BarView(context).also { view ->
            view.setOnClickListener { onDayClicked?.invoke(convertIndex(index)) }
            // Bars are created and added while properties initialise, before init runs; a click
            // reports the data slot mapped with the layout direction current at click time, not
            // the child position.
            addView(view)
        }
    }

    private var values: List<Pair<DayOfWeek, ChartDataPoint>> = emptyList()
    private var goalValue: Int = 0
    /**
     * Every value is divided by this; zero or less makes all bars count as empty and hidden.
     */
    private var maxValue: Float = 1f

    init {
        // The declared default does not run the setter, so this assignment pushes the style onto
        // the already created bars.
        style = R.style.BarChartUnilateral
        // TalkBack decides whether bars can be clicked, so its changes refresh them.
        addOnTalkBackStateChanged { updateBars() }
    }

//
// Public Methods
//

    /**
     * Plot the hearing tracker data.
     */
    fun plot(
        newGoalValue: Int,
        newMaxValue: Float,
        newValues: List<Pair<DayOfWeek, ChartDataPoint>>,
    ) {
        this.values = newValues
        this.goalValue = newGoalValue
        this.maxValue = newMaxValue
        updateBars()
        // Bar heights are only applied in onMeasure and onLayout, so new values need a layout
        // pass.
        requestLayout()
    }

//
// Private Methods
//

    private fun updateBars() {
        val talkback = context.isSpokenFeedbackEnabled

        bars.forEachIndexed { index, view ->
            val barIndex = convertIndex(index)
            // A missing slot, when fewer than seven values are given, or a non-positive maximum
            // yields null, and the bar counts as zero.
            val pair = values.getOrNull(barIndex)
                .takeIf { maxValue > 0f }
            // For example, value 30 with maximum 60 gives 0.5, a half-height bar.
            val value = pair?.let { it.second.value / maxValue } ?: 0f

            // Only ambiguous points get a click target and an outline.
            val clickable = pair?.second?.isAmbiguous ?: false

            // Zero bars are hidden with setGone; measuring and layout handle only visible bars.
            view.setGone(value == 0f)
            // The last data slot is selected in either layout direction.
            view.isSelected = (barIndex == 6)
            // With TalkBack on, no bar is clickable.
            view.isClickable = clickable && !talkback
            // The tick compares the raw value, not the ratio, with the goal; a goal of 0 or less
            // never shows ticks. Goal 50 and value 50 show one.
            view.hasTick = (goalValue > 0
                            && (pair?.second?.value ?: 0f) >= goalValue)
            view.hasOutline = clickable
        }
    }

    /**
     * In RTL, view 0 shows the last data slot: 0 maps to 6 and 6 to 0.
     */
    private fun convertIndex(index: Int): Int = if (isLayoutRtl) {
        // The mapping is its own inverse, so it converts in either direction.
        DAYS_PER_WEEK - (index + 1)
    } else {
        index
    }

    //
// Superclass Override Methods
//

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        // Redraws the whole chart when a drawable using this view as its callback asks for a
        // redraw.
        invalidate()
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        updateBars()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBars()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass sets the chart's own measured size; the children are measured from it
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val height = measuredHeight

        // The width is split into 21 units, three per bar: half a unit of gap, two units of bar,
        // half a unit of gap.
        val barWidth = width / 21f

        bars.forEachIndexed { index, view ->
            if (view.visibility == View.VISIBLE) {
                val barIndex = convertIndex(index)
                val value = values.getOrNull(barIndex)
                    .takeIf { maxValue > 0f }
                    ?.let { it.second.value / maxValue } ?: 0f

                // With width 210, barWidth is 10, so child 0 spans 5 to 25 and child 6 spans 185
                // to 205; positions follow the child index, as the data reversal is already in
                // convertIndex.
                val left = (barWidth / 2f + barWidth * 3f * index).toInt()
                val right = left + (barWidth * 2f).toInt()
                // With height 100 and ratio 0.5, top is 50 and the bar is 50 tall; a ratio above 1
                // gives a negative top.
                val top = (height * (1 - value)).toInt()
                val bottom = height
                val widthSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY)

                view.measure(widthSpec, heightSpec)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        val width = r - l
        // The geometry must match onMeasure so each child is laid out at the size it was measured
        // to; l and t are parent coordinates, so only the differences are used.
        val barWidth = width / 21f

        bars.forEachIndexed { index, view ->
            if (view.visibility == View.VISIBLE) {
                val barIndex = convertIndex(index)
                val value = values.getOrNull(barIndex)
                    .takeIf { maxValue > 0f }
                    ?.let { it.second.value / maxValue } ?: 0f

                val left = (barWidth / 2f + barWidth * 3f * index).toInt()
                val right = left + (barWidth * 2f).toInt()
                val top = (height * (1 - value)).toInt()
                val bottom = height

                view.layout(left, top, right, bottom)
            }
        }
    }

    private companion object {
//
// Private Static Vals
//

        private const val DAYS_PER_WEEK = 7
    }
}
