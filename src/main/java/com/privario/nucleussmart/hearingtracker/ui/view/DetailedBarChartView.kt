/*
 * Draws a bar chart panel that wraps an inflated header and a BarChartView, and overlays dotted
 * guide lines with value labels and a dashed goal line with a badge. plot() turns daily logged
 * values into chart points for the current tracker type and derives the vertical scale and label
 * values from them. It then hands the data to the child chart and header, recomputes text bounds
 * and invalidates. onSizeChanged rebuilds the shared horizontal line path and the bounds, and
 * dispatchDraw places every line with convertValueToPosition, which reads maxValue and the child
 * chart's top and height.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.databinding.ViewDetailedBarChartBinding
import com.privario.nucleussmart.hearingtracker.screen.DayOfWeek
import com.privario.nucleussmart.hearingtracker.screen.LoggedDailyValues
import com.privario.sabretooth.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.dpToPx
import com.privario.sabretooth.util.getLocusValue

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

import com.privario.nucleussmart.hearingtracker.R as HearingTrackerR
import com.privario.nucleussmart.sharedresources.R as SharedR

class DetailedBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewDetailedBarChartBinding =
        ViewDetailedBarChartBinding.inflate(LayoutInflater.from(context), this)

    private val chart: BarChartView = binding.chartDetailedBarChart

    /**
     * The goal and label fields below are all written by plot(); until it runs, maxValue is 0 and
     * every line sits at the chart's top.
     */
    private var goalValue: Int = 0
    private var goalLabel: String = ""
    private var middleLabelValue: Int = 0
    private var middleLabel: String = ""
    private var topLabel: String = ""
    private var maxValue: Float = 0f

    /**
     * Horizontal distance of each value label's center from the leading edge, measured from the
     * left in LTR and from the right in RTL.
     */
    private val valueOffset: Int =
        resources.getDimensionPixelOffset(SharedR.dimen.hearing_tracker_chart_level_offset)

    /**
     * A single horizontal segment on y = 0 spanning the view width; the canvas is translated to
     * each line's y before the segment is drawn.
     */
    private val dashedLine: Path = Path()
    private val dashColor: Int =
        ResourcesCompat.getColor(resources, SharedR.color.hearing_tracker_chart_gray, context.theme)

    private val dottedLinePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(1f, 1f), 0f)
        color = dashColor
    }

    private val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = dashColor
        textAlign = Paint.Align.CENTER
        textSize =
            resources.getDimension(SharedR.dimen.hearing_tracker_graph_header_text_size) * resources.configuration.fontScale
    }

    private val goalPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ResourcesCompat.getColor(resources, SharedR.color.clinical_level_text, context.theme)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.badge_medium_text_size) * resources.configuration.fontScale
    }

    private val dashedLinePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(
            floatArrayOf(
                resources.getDimension(SharedR.dimen.clinical_line_dash_width),
                resources.getDimension(SharedR.dimen.clinical_line_dash_gap)
            ), 0f
        )
        color = ResourcesCompat.getColor(resources, SharedR.color.clinical_level, context.theme)
        // The goal line stroke is twice the clinical line width, and the badge's vertical padding
        // depends on it.
        strokeWidth =
            (
                2 * resources.getDimensionPixelOffset(SharedR.dimen.clinical_line_width)
                ).toFloat()
    }

    /**
     * The setter rebuilds the dash pattern from the width: on = width, off = 2 × width, phase = 2
     * × width. Inside run, strokeWidth resolves to the paint's value that was just set. At a 2 px
     * width this gives dashes of 2, gaps of 4 and phase 4.
     */
    private var strokeWidth: Float
        get() = dottedLinePaint.strokeWidth
        set(value) {
            dottedLinePaint.run {
                strokeWidth = value
                pathEffect = DashPathEffect(floatArrayOf(value, 2f * value), 2f * strokeWidth)
            }
        }

    private val themedContext: ContextThemeWrapper =
        ContextThemeWrapper(context, R.style.Badge_Medium_Blue)

    private val badgeDrawable: Drawable =
        ResourcesCompat.getDrawable(themedContext.resources, R.drawable.bg_badge, themedContext.theme)!!

    private val goalTextBounds: Rect = Rect()
    private val middleTextBounds: Rect = Rect()
    private val topTextBounds: Rect = Rect()

    /**
     * Always twice the middle value. Because plot() makes maxValue 1 or even, a maxValue of 10
     * gives middle 5 and top 10, so the top line lands on the scale maximum.
     */
    private val topLabelValue: Int get() = middleLabelValue * 2

    /**
     * This is only a read-through of the chart's handler. Use setOnDayClicked to set it, because
     * that also wires the header.
     */
    val onDayClicked: ((Int) -> Unit)? get() = chart.onDayClicked

    /**
     * Changing the type does not replot; plot() must be called again to rescale and remap the
     * data.
     */
    var valueType: TrackerType = TrackerType.TIME_IN_SPEECH
        set(value) {
            field = value
            binding.headerDetailedBarChart.valueType = value
            // Only time in speech shows a value name; any other type clears the text.
            binding.txtValueNameDetailedBarChart.text = when (value) {
                TrackerType.TIME_IN_SPEECH -> resources.getString(SharedR.string.hearing_tracker_graph_hours)
                else -> null
            }
        }

    init {
        // Runs after all property initializers, so it replaces the 1:1 dash that dottedLinePaint
        // was built with.
        strokeWidth = context.dpToPx(1f)
        // Clears the ViewGroup default that marks this view as not drawing its own content.
        setWillNotDraw(false)
    }

    /**
     * Maps a value linearly so that maxValue lands at chart.top and 0 at chart.top + height. For
     * example, with maxValue 10 and height 200, the value 5 maps to top + 100. The zero guard
     * avoids dividing by zero before the first plot().
     */
    private fun convertValueToPosition(value: Int): Float = chart.top +
        if (maxValue == 0f) {
            0f
        } else {
            chart.height * (maxValue - value) / maxValue
        }

    private fun drawDottedLine(canvas: Canvas, y: Float) {
        val count: Int = canvas.save()
        canvas.translate(0f, y)
        canvas.drawPath(dashedLine, dottedLinePaint)
        canvas.restoreToCount(count)
    }

    /**
     * The canvas is moved to the goal line's y so that the path, the badge and the text, all laid
     * out around y = 0 by updateTextsBounds, land on the line. Putting the baseline at half the
     * text height centers the glyphs vertically.
     */
    private fun drawGoalValue(canvas: Canvas) {
        val textHeight: Int = goalTextBounds.height() / 2
        val y: Float = convertValueToPosition(goalValue)
        val count: Int = canvas.save()
        canvas.translate(0f, y)
        canvas.drawPath(dashedLine, dashedLinePaint)
        badgeDrawable.draw(canvas)
        canvas.drawText(
            goalLabel,
            badgeDrawable.bounds.exactCenterX(),
            textHeight.toFloat(),
            goalPaint
        )
        canvas.restoreToCount(count)
    }

    private fun drawLabel(
        canvas: Canvas,
        label: String,
        position: Int,
        bounds: Rect
    ) {
        val y: Float = convertValueToPosition(position)
        drawDottedLine(canvas, y)
        // Adding half the text height to y places the label's baseline so the text is roughly
        // centered on its guide line.
        canvas.drawText(label, bounds.exactCenterX(), y + bounds.height() / 2, textPaint)
    }

    private fun updateTextsBounds() {
        fun updateValueBounds(view: DetailedBarChartView, value: Number, bounds: Rect) {
            value.toInt().toString().let {
                view.textPaint.getTextBounds(it, 0, it.length, bounds)
                // getTextBounds measures from a baseline origin near x = 0, so shifting by the
                // anchor minus half the width centers the text on the anchor. For example, a 40 px
                // text with an offset of 24 in LTR moves by 4, giving a center near 24.
                bounds.offset(
                    (if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR) view.valueOffset else view.width - view.valueOffset) - bounds.width() / 2, 0
                )
            }
        }

        updateValueBounds(this, goalValue, goalTextBounds)
        updateValueBounds(this, middleLabelValue, middleTextBounds)
        updateValueBounds(this, topLabelValue, topTextBounds)

        val badgeSize = resources.getDimensionPixelSize(
            R.dimen.badge_medium_dimension
        )
        val bounds = Rect(goalTextBounds)
        // Make badge a circle
        val offsetX = -(max(bounds.width(), badgeSize) - bounds.width()) / 2f
        val offsetY = -(max(bounds.height(), badgeSize) - bounds.height()) / 2f
        // The text bounds run from about -height to 0 around the baseline, so shifting them down
        // by half the height centers the badge on y = 0.
        bounds.offset(0, goalTextBounds.height() / 2) // center on the line
        bounds.inset(
            (offsetX - max(0f, resources.getDimensionPixelOffset(R.dimen.badge_medium_padding_horizontal) + offsetX)).toInt(),
            (offsetY - max(0f, dashedLinePaint.strokeWidth / 2 + offsetY)).toInt()
        )
        badgeDrawable.bounds = bounds
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Guide lines are drawn before the children so they sit under the bars. A guide that
        // coincides with the goal is skipped, because the goal line covers it.
        if (topLabelValue != goalValue) {
            drawLabel(canvas, topLabel, topLabelValue, topTextBounds)
        }
        if (middleLabelValue != goalValue) {
            drawLabel(canvas, middleLabel, middleLabelValue, middleTextBounds)
        }
        super.dispatchDraw(canvas)
        // The goal is drawn after the children so it stays on top. A goal of 0, as with coil offs,
        // draws no goal line.
        if (goalValue != 0) {
            drawGoalValue(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends only on the width, but the bounds are always recomputed because the RTL
        // label anchor uses the width.
        if (oldw != w) {
            dashedLine.run {
                reset()
                lineTo(w.toFloat(), 0f)
            }
        }
        updateTextsBounds()
    }

    fun plot(hoursGoalValue: Int, values: List<Pair<DayOfWeek, LoggedDailyValues>>) {
        val data = values.map {
            // The when has to stay exhaustive, so a new tracker type needs a branch here.
            it.first to when (valueType) {
                TrackerType.TIME_IN_SPEECH ->
                    ChartDataPoint(
                        it.second.hoursInSpeech,
                        it.second.timeInSpeech.isAmbiguous
                    )

                TrackerType.COIL_OFFS ->
                    ChartDataPoint(
                        it.second.coilOffsCount.toFloat(),
                        it.second.coilOffs.isAmbiguous
                    )
            }
        }
        // Each term is rounded to an even number and the result is at least 1. With a data max of
        // 7.3 and a goal of 10, 2 × round(3.65) is 8 and 2 × round(5) is 10, so maxValue is 10,
        // the middle is 5 and the top is 10. The top label is then hidden because it equals the
        // goal.
        maxValue = max(
            1f,
            max(
                2f * ((data.map { it.second.value }.maxOrNull() ?: 0f) / 2.0).roundToInt(),
                2f * ((if (valueType == TrackerType.TIME_IN_SPEECH) hoursGoalValue else 0) / 2f).roundToInt()
            )
        )
        middleLabelValue = floor((maxValue + 1) / 2f).toInt()
        goalValue = when (valueType) {
            TrackerType.TIME_IN_SPEECH -> hoursGoalValue
            TrackerType.COIL_OFFS -> 0
        }
        goalLabel = goalValue.toString()
        middleLabel = middleLabelValue.toString()
        topLabel = topLabelValue.toString()

        binding.headerDetailedBarChart.values = data
        chart.plot(goalValue, maxValue, data)
        // The label values must be set before this call, because the text bounds are measured from
        // them.
        updateTextsBounds()
        invalidate()
    }

    fun setOnDayClicked(value: ((Int) -> Unit)?) {
        chart.onDayClicked = value
        binding.headerDetailedBarChart.onDayClicked = value
    }

    fun updateLocus(laterality: Laterality, locus: Locus) {
        // Unilateral setups use a single style. Otherwise the locus is passed with the left and
        // right bilateral styles to getLocusValue.
        chart.style = (
            if (laterality !is Laterality.Unilateral) {
                getLocusValue(
                    locus,
                    HearingTrackerR.style.BarChartBilateralLeft,
                    HearingTrackerR.style.BarChartBilateralRight
                )
            } else {
                HearingTrackerR.style.BarChartUnilateral
            }
        )
    }
}
