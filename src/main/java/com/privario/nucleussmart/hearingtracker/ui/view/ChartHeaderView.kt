/*
 * Lays out seven equally weighted text labels in a fixed horizontal row, one per weekday, rotated
 * so the row starts at the weekday of the first data point. Label colors are read from a
 * referenced style and then from direct XML attributes, before the labels are built. Changes to
 * the values, the value type, the layout direction or the TalkBack state each re-run update. That
 * pass rewrites each label's text, color, weight, clickability and spoken description. Clicks on
 * ambiguous days are reported by column index, and only while TalkBack is on.
 */
package com.privario.nucleussmart.hearingtracker.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.screen.DayOfWeek
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.addOnTalkBackStateChanged
import com.privario.sabretooth.util.getOrderedShortestWeekDays
import com.privario.sabretooth.util.isSpokenFeedbackEnabled

import java.text.DateFormatSymbols

/**
 * Header row of a weekly chart showing one label per day of the week.
 */
class ChartHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private companion object {
        private const val DAYS_PER_WEEK = 7
    }

    @ColorInt
    private var color = Color.WHITE

    @ColorInt
    private var selectedColor = Color.BLACK

    /**
     * Entries are matched to columns by position; columns past the end of this list get no data
     * point.
     */
    var values: List<Pair<DayOfWeek, ChartDataPoint>> = emptyList()
        set(value) {
            field = value
            update()
        }

    /**
     * Receives the zero-based column index of the tapped label.
     */
    var onDayClicked: ((Int) -> Unit)? = null

    /**
     * Two passes: first the style referenced by chartHeaderViewStyle, then attributes set directly
     * on the view, so the second pass wins for any attribute both define.
     */
    private fun setAttributeValues(attrs: AttributeSet?) {
        val theme = context.theme

        // Get the style defined in the theme
        var a: TypedArray? = theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChartHeaderViewStyle,
            0, 0
        )
        val styleResourceId = a!!.getResourceId(R.styleable.ChartHeaderViewStyle_chartHeaderViewStyle, -1)
        a.recycle()

        // -1 means no style reference was given, so that pass hands null to assignAttributeValues
        // and changes nothing.
        a = if (styleResourceId != -1)
            theme.obtainStyledAttributes(styleResourceId, R.styleable.ChartHeaderView)
        else
            null
        assignAttributeValues(a)
        a?.recycle()

        // Get the defined style and possibly override some values
        a = theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChartHeaderView,
            0, 0
        )
        assignAttributeValues(a)
        a.recycle()
    }

    /**
     * Only attributes present in the array are visited, and each read falls back to the current
     * value, so absent attributes keep the defaults or the earlier pass's result.
     */
    private fun assignAttributeValues(a: TypedArray?) {
        if (a != null) {
            (0 until a.indexCount)
                .asSequence()
                .map { n -> a.getIndex(n) }
                .forEach { i ->
                    when (i) {
                        R.styleable.ChartHeaderView_color -> {
                            color = a.getColor(i, color)
                        }

                        R.styleable.ChartHeaderView_selectedColor -> {
                            selectedColor = a.getColor(i, selectedColor)
                        }
                    }
                }
        }
    }

    var valueType = TrackerType.TIME_IN_SPEECH
        set(value) {
            field = value
            update()
        }

    init {
        // Must run before the labels are created, since they read color when built.
        setAttributeValues(attrs)

        // Calls the superclass directly because this class's own setOrientation ignores every
        // request.
        super.setOrientation(HORIZONTAL)

        repeat(DAYS_PER_WEEK) {
            TextView(context).apply {
                setTextColor(color)

                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hearing_tracker_graph_header_text_size))

                gravity = Gravity.CENTER_HORIZONTAL

                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

                // Zero width with weight 1 splits the row width evenly among the seven labels.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }

                addView(this)
            }
        }

        update()

        // Clickability and descriptions depend on spoken feedback, so they are rebuilt when
        // TalkBack toggles.
        addOnTalkBackStateChanged {
            update()
        }
    }

    /**
     * With no values the row starts on SUNDAY.
     */
    private fun getFromWeekday() = values.firstOrNull()?.first ?: DayOfWeek.SUNDAY

    private fun adjustOrder(weekDays: List<String>): List<String> {
        // Rotates left by value - 1: a value of 3 gives index 2, so [a,b,c,d,e,f,g] becomes
        // [c,d,e,f,g,a,b].
        val dayOfWeekIndex = getFromWeekday().value - 1
        val split = weekDays.run { take(dayOfWeekIndex) to drop(dayOfWeekIndex) }
        return split.second + split.first
    }

    private fun update() {
        // Day of week names starting with Sunday at index zero
        val weekDays = DateFormatSymbols.getInstance().weekdays.drop(1)

        // Full names, rotated the same way as the visible labels, are used only in content
        // descriptions.
        val orderedWeekDays = adjustOrder(weekDays)

        val talkBackEnabled = context.isSpokenFeedbackEnabled

        context.getOrderedShortestWeekDays().let {
            adjustOrder(it)
        }.forEachIndexed { index, day ->
            val isAmbiguous = index == DAYS_PER_WEEK - 1

            // Only the last column, index 6, is drawn in selectedColor and bold; all other columns
            // use color and normal weight.
            with(getChildAt(index) as TextView) {
                text = day

                setTextColor(
                    if (isAmbiguous)
                        selectedColor
                    else
                        color
                )

                typeface = if (isAmbiguous)
                    Typeface.create(typeface, Typeface.BOLD)
                else
                    Typeface.create(typeface, Typeface.NORMAL)

                // Null when values is too short to reach this column, which the description below
                // treats as 0.
                val value = values.getOrNull(index)?.second

                // A day is clickable only when its point is ambiguous and TalkBack is on.
                val isAmbiguousClickable = value?.isAmbiguous == true &&
                        talkBackEnabled

                isClickable = isAmbiguousClickable

                if (isClickable) {
                    setOnClickListener {
                        onDayClicked?.invoke(index)
                    }
                }

                // Counting from the right, the last column is announced as today, the one before
                // it as yesterday, and the rest by full weekday name.
                val weekday = when (DAYS_PER_WEEK - index) {
                    1 -> resources.getText(R.string.hearing_tracker_graph_today_cd)
                    2 -> resources.getText(R.string.hearing_tracker_graph_yesterday_cd)
                    else -> orderedWeekDays[index]
                }

                // Math.round turns 2.5 into 3 and a missing value into 0.
                contentDescription = Math.round(value?.value ?: 0f)
                    .let { rounded ->
                        when (valueType) {
                            // A whole value such as 3.0 uses the integer plural with 3; a fraction
                            // such as 2.5 uses the float string with the unrounded 2.5.
                            TrackerType.TIME_IN_SPEECH ->
                                if ((value?.value ?: 0f) == rounded.toFloat()) {
                                    resources.getQuantityString(
                                        R.plurals.hearing_tracker_graph_daily_hours_integer_cd,
                                        rounded,
                                        weekday,
                                        rounded
                                    )
                                } else {
                                    resources.getString(
                                        R.string.hearing_tracker_graph_daily_hours_float_cd,
                                        weekday,
                                        value?.value ?: 0f
                                    )
                                }

                            TrackerType.COIL_OFFS ->
                                resources.getQuantityString(
                                    R.plurals.hearing_tracker_graph_daily_coil_offs_cd,
                                    rounded,
                                    weekday,
                                    rounded
                                )
                        }
                    }

                // Ambiguous days get an extra spoken note appended after the description built
                // above.
                if (value?.isAmbiguous == true) {
                    contentDescription = "$contentDescription ${resources.getString(R.string.hearing_tracker_graph_ambiguous_cd)}"
                }
            }
        }
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)

        update()
    }

    /**
     * Ignoring changes keeps the row horizontal, which the weighted zero-width labels depend on.
     */
    override fun setOrientation(orientation: Int) {
        // do nothing
    }
}
