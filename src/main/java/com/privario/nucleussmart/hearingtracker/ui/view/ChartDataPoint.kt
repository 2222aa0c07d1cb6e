package com.privario.nucleussmart.hearingtracker.ui.view

/**
 * Data description of a chart data point.
 */
data class ChartDataPoint(val value: Float, val isAmbiguous: Boolean)
