package com.privario.nucleussmart.controls.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.controls.screen.ProcessorAlerts
import com.privario.nucleussmart.controls.ui.adapter.AlertsAdapter
import com.privario.nucleussmart.controls.ui.view.status.AlertsLayoutManager
import com.privario.nucleussmart.controls.util.adapter.AlarmsDiffsCallback
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.util.view.AlertItemAnimator
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment

/**
 * The list of the processors' current alerts, shown in the alerts dialog and in the bottom sheet
 * of the processor status screen.
 */
class ProcessorAlertsFragment :
    BaseMvpFragment<ProcessorAlerts.View, ProcessorAlerts.Presenter>(), ProcessorAlerts.View {

    /**
     * Where the list is shown: a dialog keeps its own background, a bottom sheet gets a plain one.
     */
    enum class BackgroundMode {
        DIALOG,
        BOTTOM_SHEET
    }

    private val backgroundMode: BackgroundMode by lazy {
        BackgroundMode.entries[requireArguments().getInt(ARG_BACKGROUND_MODE)]
    }

    private val alertsMode: ProcessorAlerts.Mode by lazy {
        ProcessorAlerts.Mode.entries[requireArguments().getInt(ARG_ALERTS_MODE)]
    }

    private var recycler: MaxHeightRecyclerView? = null

    private var adapter: AlertsAdapter? = null

    /**
     * The tallest the list may grow, in pixels; 0 means no limit. Kept until the view exists.
     */
    var listMaxHeight: Int = 0
        set(value) {
            field = value
            recycler?.maxHeight = value
        }

    /**
     * The opacity of the list, kept until the view exists.
     */
    var listAlpha: Float = 1f
        set(value) {
            field = value
            recycler?.alpha = value
        }

    override fun createPresenter(): ProcessorAlerts.Presenter {
        return getComponent().processorAlertsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val alertsAdapter = AlertsAdapter(context)
        adapter = alertsAdapter
        return MaxHeightRecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = AlertsLayoutManager()
            itemAnimator = AlertItemAnimator()
            adapter = alertsAdapter
            maxHeight = listMaxHeight
            alpha = listAlpha
            if (backgroundMode == BackgroundMode.BOTTOM_SHEET) {
                setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            }
            recycler = this
        }
    }

    override fun onDestroyView() {
        recycler = null
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.start(alertsMode)
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun updateStatuses(statuses: List<StatusAlarm>) {
        val alertsAdapter = adapter ?: return
        val diff = DiffUtil.calculateDiff(AlarmsDiffsCallback(alertsAdapter.items.toList(), statuses))
        alertsAdapter.items.clear()
        alertsAdapter.items.addAll(statuses)
        diff.dispatchUpdatesTo(alertsAdapter)
        // The layout manager measures the list from the rows it has laid out, so once the new rows
        // are laid out the list is laid out again to take their height.
        recycler?.let { list -> list.doOnNextLayout { list.post(list::requestLayout) } }
    }

    override fun changeLaterality(laterality: Laterality) {
        val alertsAdapter = adapter ?: return
        if (alertsAdapter.laterality != laterality) {
            alertsAdapter.laterality = laterality
            // Titles name the side, so every row is bound again.
            alertsAdapter.notifyItemRangeChanged(0, alertsAdapter.itemCount)
        }
    }

    /**
     * A list that grows with its content up to [maxHeight] pixels (0: no limit).
     */
    private class MaxHeightRecyclerView(context: Context) : RecyclerView(context) {

        var maxHeight: Int = 0
            set(value) {
                field = value
                requestLayout()
            }

        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            val limitedHeightSpec = if (maxHeight > 0) {
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                heightSpec
            }
            super.onMeasure(widthSpec, limitedHeightSpec)
        }
    }

    companion object {

        private const val ARG_BACKGROUND_MODE = "BACKGROUND_MODE"
        private const val ARG_ALERTS_MODE = "ALERTS_MODE"

        fun newInstance(backgroundMode: BackgroundMode, mode: ProcessorAlerts.Mode) =
            ProcessorAlertsFragment().apply {
                arguments = Bundle(2).apply {
                    putInt(ARG_BACKGROUND_MODE, backgroundMode.ordinal)
                    putInt(ARG_ALERTS_MODE, mode.ordinal)
                }
            }
    }
}
