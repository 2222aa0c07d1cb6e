/*
 * Shows one hearing tracker (time in speech or coil offs) as a single RecyclerView list: a header
 * with a 7-day chart and average, optional goal and tips tiles, a previous-weeks heading, one row
 * per past week and a footer spinner for batch loading. The presenter drives the screen through
 * the HearingTrackerDetail.View callbacks; each one writes a property on the inner adapter, whose
 * setters choose a partial or full refresh. The tracker type comes from the fragment arguments and
 * must be set through newInstance before anything reads it. The adapter and the sticky layout
 * manager are lateinit and are only usable once onViewCreated has run. Scrolling to the last row
 * asks the presenter for more weeks.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.model.TrackerType.COIL_OFFS
import com.privario.nucleussmart.core.model.TrackerType.TIME_IN_SPEECH
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.hearingtracker.R
import com.privario.nucleussmart.hearingtracker.databinding.FragmentHearingTrackerDetailBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerDetailBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerDetailHeaderBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerFooterBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerGoalBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerPreviousWeeksHeaderBinding
import com.privario.nucleussmart.hearingtracker.databinding.ItemHearingTrackerTipsBinding
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason.INSUFFICIENT_DATA
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerLastUpdated
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.hearingtracker.screen.Day
import com.privario.nucleussmart.hearingtracker.screen.DayOfWeek
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail.Error
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail.Presenter
import com.privario.nucleussmart.hearingtracker.screen.LoggedDailyValues
import com.privario.nucleussmart.hearingtracker.screen.LoggedValues
import com.privario.nucleussmart.hearingtracker.screen.WeekOfYear
import com.privario.nucleussmart.hearingtracker.screen.WeeklyTotalsForSide
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerTipsActivity
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.BlankViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.FooterViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.GoalViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.HeaderViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.HearingTrackerViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.PreviousWeeksHeaderViewHolder
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment.ViewHolder.TipsViewHolder
import com.privario.nucleussmart.hearingtracker.ui.view.DetailedBarChartView
import com.privario.nucleussmart.hearingtracker.util.getComponent
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.drawable.CircularTickDrawable
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.addOnTalkBackStateChanged
import com.privario.sabretooth.util.getLocusValue
import com.privario.sabretooth.util.isSpokenFeedbackEnabled
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.view.ProgressBarView
import com.privario.sabretooth.view.ProgressView
import com.privario.sabretooth.view.StickyHeaderLayoutManager
import java.util.Calendar
import kotlin.math.max
import com.privario.nucleussmart.sharedresources.R as ResR

/**
 * UI component that presents hearing tracker usage per day and per week, with feedback on the progress
 * towards a goal.
 */
class HearingTrackerDetailFragment : BaseMvpFragment<HearingTrackerDetail.View, Presenter>(), HearingTrackerDetail.View {

    /**
     * Created in onViewCreated; the adapter reads hasFooter from it when counting and typing rows,
     * so the adapter must not be asked for rows before this is set.
     */
    internal lateinit var stickyLayoutManager: StickyHeaderLayoutManager

    private lateinit var detailAdapter: HearingTrackerDetailAdapter
    /**
     * Selected ear, kept across recreation through the saved state bundle and handed to the
     * presenter in createPresenter; null means no side has been chosen or restored yet.
     */
    private var currentSide: Locus? = null

    /**
     * Read from the arguments each time rather than cached; the !! throws if the fragment was not
     * built through newInstance, and valueOf throws if the stored name matches no TrackerType.
     */
    private val hearingTrackerType: TrackerType
        get() {
            val typeName = requireArguments().getString(ARG_TYPE)!!
            return TrackerType.valueOf(typeName)
        }

    override fun onEmptyResult(reason: HearingTrackerEmptyResultReason) {
        detailAdapter.emptyResultHelp = reason
    }

    override fun onGoToTip(index: Int, type: TrackerType) {
        HearingTrackerTipsActivity.start(requireActivity(), index, type)
    }

    /**
     * Reached from the fragment result listener when the goal dialog returns a value; the new goal
     * is only forwarded, and the displayed goal changes once the presenter calls onShowGoal.
     */
    override fun onGoalUpdated(goal: Int) {
        presenter.onHoursGoalUpdated(goal)
    }

    override fun onLateralitySet(laterality: Laterality) {
        detailAdapter.laterality = laterality
    }

    /**
     * Setting this refreshes only the four top slots, so the weekly rows keep their current
     * contents while loading.
     */
    override fun onLoading(isLoading: Boolean) {
        detailAdapter.isLoading = isLoading
    }

    /**
     * Drives only the footer spinner; the footer shows it only while the adapter also expects more
     * data.
     */
    override fun onProgressiveLoading(isFetchingBatch: Boolean) {
        detailAdapter.isProgressiveLoading = isFetchingBatch
    }

    /**
     * The two flags are set before plotting, so the header bound after plotChart already sees the
     * current sufficiency state; each setter also refreshes the header slots on its own.
     */
    override fun onShow7DayData(dayBuckets: List<Day>, values: Map<DayOfWeek, LoggedDailyValues>, hasSufficientDataForPlot: Boolean, hasSufficientDataFor7DaySummary: Boolean) {
        detailAdapter.hasSufficientDataForPlot = hasSufficientDataForPlot
        detailAdapter.hasSufficientDataFor7DaySummary = hasSufficientDataFor7DaySummary
        detailAdapter.plotChart(dayBuckets, values)
    }

    override fun onShowGoal(hoursGoal: Int) {
        detailAdapter.hoursInSpeechGoal = hoursGoal
    }

    override fun onShowInformation(reason: HearingTrackerEmptyResultReason) {
        showInformationDialog(reason)
    }

    override fun onShowLastUpdated(lastUpdated: HearingTrackerLastUpdated) {
        detailAdapter.lastUpdated = lastUpdated
    }

    /**
     * Weeks are filtered and trimmed inside update, so the adapter may show fewer rows than the
     * list passed here.
     */
    override fun onShowPreviousWeeks(weeks: List<WeekOfYear>, data: WeeklyTotalsForSide, maxWeeklyValuesForSide: LoggedValues, moreDataExpected: Boolean) {
        detailAdapter.update(weeks, data, maxWeeklyValuesForSide, moreDataExpected)
    }

    override fun onShowSetHoursGoal(currentGoal: Int) {
        // Showing a DialogFragment commits a fragment transaction, which fails once state has been
        // saved; in that case the request is dropped rather than queued.
        if (parentFragmentManager.isStateSaved)
            return

        HearingTrackerGoalDialogFragment
                .newInstance(currentGoal)
                .show(parentFragmentManager, TAG_SET_GOAL_DIALOG)
    }

    override fun onShowTip(index: Int, type: TrackerType) {
        // Title lookup by type and index; a type missing from Tip.values throws on the !!, and an
        // index outside that type's list throws.
        detailAdapter.tipTitle = getString(Tip.values[type]!![index].titleResId)
    }

    /**
     * The adapter's locus setter ignores a value equal to its current one, so re-selecting the
     * same side does not redraw the header.
     */
    override fun onSideSelected(locus: Locus) {
        currentSide = locus
        detailAdapter.locus = locus
    }

    override fun onStart() {
        super.onStart()
        // The when is an expression without else, so it must cover each TrackerType; adding a type
        // requires a title string here.
        requireActivity().setTitle(getString(when (hearingTrackerType) {
            TIME_IN_SPEECH -> ResR.string.hearing_tracker_time_in_speech
            COIL_OFFS -> ResR.string.hearing_tracker_coil_offs
        }))
    }

    override fun onTrackerAvailable(current: Boolean, other: Boolean) {
        detailAdapter.isTrackerAvailableForCurrentLocus = current
        detailAdapter.isTrackerAvailableForOtherLocus = other
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // The goal dialog sends its result under SET_GOAL_REQUEST_KEY and puts the chosen goal in
        // the bundle under the same key.
        setFragmentResultListener(SET_GOAL_REQUEST_KEY) { _: String, bundle: Bundle -> onGoalUpdated(bundle.getInt(SET_GOAL_REQUEST_KEY)) }

        // Built before the layout manager, because the layout manager needs the adapter's header
        // count as its footer index.
        detailAdapter = HearingTrackerDetailAdapter(requireContext(), hearingTrackerType)
        val recycler: RecyclerView = FragmentHearingTrackerDetailBinding.bind(view).recycler
        recycler.adapter = detailAdapter
        recycler.setHasFixedSize(true)
        // With no item animator, the frequent notify calls from the property setters redraw rows
        // in place instead of running change animations.
        recycler.itemAnimator = null

        // headerItems always has four entries, so this is 3: the previous-weeks heading slot, the
        // last row before the weekly data the layout manager treats as its footer section.
        val footerIndex = detailAdapter.numberOfHeaderItems - 1
        val maxHeight = recycler.resources.getDimensionPixelSize(ResR.dimen.hearing_tracker_chart_max_height)
        val minHeight = recycler.resources.getDimensionPixelSize(ResR.dimen.hearing_tracker_chart_min_height)
        stickyLayoutManager = StickyHeaderLayoutManager(footerIndex, maxHeight, minHeight, true)
        recycler.layoutManager = stickyLayoutManager
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Runs on every scroll callback while the last adapter position is visible, so the
                // presenter can receive repeated end-of-list calls during one scroll and must
                // tolerate them.
                val lastVisibleItem = stickyLayoutManager.visibleViewsIndexes.lastOrNull()
                if (lastVisibleItem == stickyLayoutManager.itemCount - 1)
                    presenter.processReachedEndOfList()
            }
        })

        // Show loading progress.
        onLoading(true)

        // Called last so that detailAdapter and stickyLayoutManager are both set before the base
        // class does its own view work, which may lead to presenter callbacks writing to the
        // adapter.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Passes the tracker type and, when one was restored, the saved side to the presenter from the
     * component.
     */
    override fun createPresenter(): Presenter =
            getComponent()
                    .hearingTrackerDetailPresenter().also {
                        it.type = hearingTrackerType
                        // When nothing was restored, the presenter keeps whatever side it already
                        // had.
                        it.currentSide = currentSide ?: it.currentSide
                    }

    /**
     * Errors are only logged; nothing is shown to the user and the loading state is left as it is.
     */
    override fun showError(e: Error) {
        when (e) {
            Error.Unknown -> SLog.w("Unknown Error", e)
            is Error.OperationFailed -> SLog.w("Operation failed", e)
        }
    }

    private fun showInformationDialog(type: HearingTrackerEmptyResultReason) {
        // Same saved-state guard as the goal dialog: after onSaveInstanceState the information
        // dialog is skipped.
        if (parentFragmentManager.isStateSaved)
            return

        // The frameless style is applied before show so the custom dialog theme draws its own
        // frame.
        HearingTrackerInformationDialogFragment
                .newInstance(type)
                .apply { setStyle(DialogFragment.STYLE_NO_FRAME, ResR.style.Theme_App_Dialog_Custom) }
                .show(parentFragmentManager, TAG_INFORMATION_DIALOG)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the side's index, or CURRENT_SIDE_NOT_SET when no side was chosen.
        outState.putInt(STATE_CURRENT_SIDE, currentSide?.index ?: CURRENT_SIDE_NOT_SET)
    }

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View =
            inflater.inflate(R.layout.fragment_hearing_tracker_detail, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so currentSide is already set for anything the base class
        // runs there, such as createPresenter; with no bundle, or an index matching no Locus, it
        // stays null.
        currentSide = savedInstanceState?.getInt(STATE_CURRENT_SIDE, CURRENT_SIDE_NOT_SET)?.let { index -> Locus.values().find { it.index == index } }
        super.onCreate(savedInstanceState)
    }

    /**
     * Lays out header slots 0 to 3 first, then one row per week, then an optional footer; slots
     * that do not apply are filled with blank views so the header count, and the sticky layout
     * manager's footer index, never change.
     */
    inner class HearingTrackerDetailAdapter(
            val context: Context,
            private val trackerType: TrackerType
    ) : RecyclerView.Adapter<ViewHolder>() {

        /**
         * 7-day chart data, replaced as a whole by plotChart; only the header row reads it.
         */
        private var values = emptyMap<DayOfWeek, LoggedDailyValues>()
        private var dayBuckets = emptyList<Day>()

        /**
         * Weeks already filtered and trimmed by update, in the order the presenter supplied; row
         * position 4 maps to index 0 here.
         */
        private var weeks = listOf<WeekOfYear>()
        private var aggregate = WeeklyTotalsForSide.empty
        private var maxWeeklyValues = LoggedValues.empty
        private var moreDataExpected = false

        /**
         * Only the time-in-speech tracker has a goal tile; coil offs always get a blank slot
         * there.
         */
        private val hasSetGoalTile: Boolean = trackerType == TIME_IN_SPEECH
        /**
         * Always four entries in fixed order (header, goal, tips, previous-weeks heading). For
         * example, tracker unavailable on the current side gives [HEADER, BLANK, BLANK, BLANK];
         * time in speech, available, with weeks gives [HEADER, SET_GOAL, TIPS,
         * PREVIOUS_WEEK_HEADER].
         */
        private val headerItems: List<Int>
            get() = listOf(
                    ADAPTER_TYPE_HEADER,
                    if (isTrackerAvailableForCurrentLocus && hasSetGoalTile) ADAPTER_TYPE_SET_GOAL else ADAPTER_TYPE_BLANK,
                    if (isTrackerAvailableForCurrentLocus) ADAPTER_TYPE_TIPS else ADAPTER_TYPE_BLANK,
                    if (isTrackerAvailableForCurrentLocus && weeks.any()) ADAPTER_TYPE_PREVIOUS_WEEK_HEADER else ADAPTER_TYPE_BLANK
            )

        // The sticky header will treat the section starting with the data from this week as the 'footer'.
        // It needs to be positioned at least one off the bottom so we can have a usable sticky header amongst the bars.
        val numberOfHeaderItems
            get() = headerItems.size // Header, Goal, Tip, Previous Week Header

        /**
         * Converts an adapter position to an index into weeks; for example position 5 gives week
         * index 1.
         */
        private fun getItemPosition(absolutePosition: Int) = absolutePosition - numberOfHeaderItems

        /**
         * Redraws the header only on an actual change; the weekly rows are not refreshed, so their
         * colours follow the new side only after a later full refresh.
         */
        var locus: Locus = Locus.LEFT
            set(value) {
                if (field != value) {
                    field = value
                    updateHeaderItems()
                }
            }

        /**
         * Unlike locus, any assignment refreshes the header slots, even an equal value.
         */
        var laterality: Laterality = Laterality.Unilateral()
            set(value) {
                field = value
                updateHeaderItems()
            }

        var lastUpdated: HearingTrackerLastUpdated = HearingTrackerLastUpdated(null, null)
            set(value) {
                field = value
                updateHeaderItems()
            }

        var emptyResultHelp: HearingTrackerEmptyResultReason = INSUFFICIENT_DATA
            set(value) {
                field = value
                updateHeaderItems()
            }

        var hasSufficientDataForPlot: Boolean = false
            set(value) {
                field = value
                updateHeaderItems()
            }

        var hasSufficientDataFor7DaySummary: Boolean = false
            set(value) {
                field = value
                updateHeaderItems()
            }

        var isLoading: Boolean = false
            set(value) {
                field = value
                updateHeaderItems()
            }

        /**
         * Only the footer row changes, and only when the layout manager has a footer; the notify
         * goes through post rather than being sent directly from the setter.
         */
        var isProgressiveLoading: Boolean = false
            set(value) {
                if (value == field) return
                field = value

                val footerIndex = itemCount - 1
                if (stickyLayoutManager.hasFooter && footerIndex >= 0) {
                    post { notifyItemChanged(footerIndex) }
                }
            }

        /**
         * The goal sets both the header chart and the tick on every weekly row, so a change
         * triggers a full refresh.
         */
        var hoursInSpeechGoal: Int = 0
            set(value) {
                if (field == value) return
                field = value
                notifyDataSetChanged()
            }

        /**
         * Changes the item count (weekly rows and footer are dropped when unavailable) and the
         * header slot types, so both availability flags use a full refresh.
         */
        var isTrackerAvailableForCurrentLocus: Boolean = true
            set(value) {
                if (value == field) return
                field = value
                notifyDataSetChanged()
            }

        var isTrackerAvailableForOtherLocus: Boolean = true
            set(value) {
                if (value == field) return
                field = value
                notifyDataSetChanged()
            }

        /**
         * Refreshes only the tips slot; while that slot is blank the title is stored and shown
         * when the slot next becomes a tips row.
         */
        var tipTitle: String = ""
            set(value) {
                if (value == field) return
                field = value

                val index: Int = headerItems.indexOf(ADAPTER_TYPE_TIPS)
                if (index >= 0)
                    notifyItemChanged(index)
            }

        /**
         * Rebinds the header slots 0 to 3 without touching the weekly rows or footer.
         */
        private fun updateHeaderItems() {
            if (itemCount > 0)
                notifyItemRangeChanged(0, numberOfHeaderItems)
        }

        /**
         * Stores the bar chart data and refreshes the header items
         * @param dayBuckets The keys which determine the grouping of the data by day index, in display order
         * @param values A grouping of [LoggedDailyValues] by [DayOfWeek]
         */
        fun plotChart(dayBuckets: List<Day>, values: Map<DayOfWeek, LoggedDailyValues>) {
            this.values = values
            this.dayBuckets = dayBuckets
            updateHeaderItems()
        }

        /**
         * Keeps the leading run of weeks that are not earlier than the aggregate's earliest data,
         * then drops the last kept week while more data is expected. For example weeks [W10, W9,
         * W8, W7] with earliest W8 keep [W10, W9, W8]; with moreDataExpected they become [W10,
         * W9].
         */
        fun update(weeks: List<WeekOfYear>, aggregate: WeeklyTotalsForSide, maxWeeklyValuesForSide: LoggedValues, moreDataExpected: Boolean) {
            val filteredWeeks = mutableListOf<WeekOfYear>()
            for (week in weeks) {
                // The elvis break stops the loop when the earliest-data week is null, so no weeks
                // are kept; the comparison break stops at the first earlier week, which relies on
                // weeks arriving newest first.
                if (week < aggregate.earliestData.value?.value ?: break)
                    break
                filteredWeeks.add(week)
            }

            // The last kept week is dropped when more data is expected, presumably because its
            // totals may still grow with the next batch.
            this.weeks = if (moreDataExpected) filteredWeeks.dropLast(1) else filteredWeeks
            this.aggregate = aggregate
            this.maxWeeklyValues = maxWeeklyValuesForSide
            this.moreDataExpected = moreDataExpected

            // A full refresh, because new weeks change both the item count and the
            // previous-weeks header slot type.
            notifyDataSetChanged()
        }

        /**
         * Header slots are always counted; weekly rows and the footer only when the tracker is
         * available on the current side. For example 3 weeks with a footer give 3 + 1 + 4 = 8
         * rows.
         */
        override fun getItemCount(): Int =
                when (isTrackerAvailableForCurrentLocus) {
                    true -> weeks.size + if (stickyLayoutManager.hasFooter) 1 else 0
                    false -> 0
                } + numberOfHeaderItems

        /**
         * The footer check runs first, so the last position is a footer whenever one applies;
         * positions 0 to 3 take their type from headerItems and every other position is a weekly
         * row.
         */
        override fun getItemViewType(position: Int): Int =
                when {
                    isTrackerAvailableForCurrentLocus && stickyLayoutManager.hasFooter && position == itemCount - 1 -> ADAPTER_TYPE_FOOTER
                    else -> headerItems.getOrNull(position) ?: ADAPTER_TYPE_DETAILS
                }

        /**
         * Dispatches on holder class rather than position; header callbacks route side selection
         * to the presenter, learn-more to the information dialog and day taps to the presenter,
         * which ignores the tapped day index.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> holder.bind(
                        laterality,
                        locus,
                        hoursInSpeechGoal,
                        maxWeeklyValues,
                        dayBuckets,
                        values,
                        trackerType,
                        isLoading,
                        emptyResultHelp,
                        hasSufficientDataForPlot,
                        hasSufficientDataFor7DaySummary,
                        isTrackerAvailableForCurrentLocus,
                        isTrackerAvailableForOtherLocus,
                        lastUpdated,
                        { presenter.currentSide = it },
                        { showInformationDialog(it) },
                        { presenter.processDaySelected() }
                )
                is GoalViewHolder -> holder.bind(
                        hoursInSpeechGoal,
                        isLoading,
                        { onShowSetHoursGoal(detailAdapter.hoursInSpeechGoal) }
                )
                is TipsViewHolder -> holder.bind(tipTitle)
                is HearingTrackerViewHolder -> {
                    // Throws if position lies outside the weekly rows, which getItemViewType
                    // prevents by only typing those positions as details.
                    val week = getItemPosition(position).let(weeks::get)
                    val isLatestWeek = position == numberOfHeaderItems
                    // A week with no entry in the aggregate shows as zero rather than being
                    // skipped.
                    val weekValue = aggregate.weeklyData.value[week] ?: LoggedValues.empty
                    holder.bind(laterality, locus, hoursInSpeechGoal, week, weekValue, maxWeeklyValues, isLatestWeek)
                }
                is PreviousWeeksHeaderViewHolder -> {
                    // No action needed.
                }
                is FooterViewHolder -> {
                    // The spinner runs only while a batch is being fetched and more data is still
                    // expected; otherwise it is stopped.
                    val isProgressiveFetching = moreDataExpected && isProgressiveLoading
                    holder.bind(isProgressiveFetching)
                }
                is BlankViewHolder -> {
                    // No action needed.
                }
            }
        }

        /**
         * Each view type maps to one holder class; an unknown type throws because getItemViewType
         * only produces the listed constants.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                when (viewType) {
                    ADAPTER_TYPE_HEADER ->
                        HeaderViewHolder(trackerType, ItemHearingTrackerDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    ADAPTER_TYPE_SET_GOAL ->
                        GoalViewHolder(trackerType, ItemHearingTrackerGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    ADAPTER_TYPE_TIPS ->
                        TipsViewHolder(trackerType, ItemHearingTrackerTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { presenter.processTipSelected() }
                    ADAPTER_TYPE_DETAILS ->
                        HearingTrackerViewHolder(trackerType, ItemHearingTrackerDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    ADAPTER_TYPE_PREVIOUS_WEEK_HEADER ->
                        PreviousWeeksHeaderViewHolder(trackerType, ItemHearingTrackerPreviousWeeksHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    ADAPTER_TYPE_FOOTER ->
                        FooterViewHolder(trackerType, ItemHearingTrackerFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    // A plain empty View keeps the slot position filled without showing content.
                    ADAPTER_TYPE_BLANK ->
                        BlankViewHolder(trackerType, View(context))
                    else -> throw IllegalArgumentException("viewType $viewType is unrecognized.")
                }
    }

    /**
     * The private constructor means only the nested holder classes can extend this base; it holds
     * the tick drawable and themes shared by weekly summaries.
     */
    abstract class ViewHolder private constructor(val trackerType: TrackerType, view: android.view.View) : RecyclerView.ViewHolder(view) {

        /**
         * One theme per colour variant, built once per holder so showWeeklySummary only switches
         * between them.
         */
        private val unilateralTickTheme = itemView.resources.newTheme().apply { applyStyle(ResR.style.TickTextDrawableUnilateral, true) }
        private val leftTickTheme = itemView.resources.newTheme().apply { applyStyle(ResR.style.TickTextDrawableBilateralLeft, true) }
        private val rightTickTheme = itemView.resources.newTheme().apply { applyStyle(ResR.style.TickTextDrawableBilateralRight, true) }
        /**
         * A single tick drawable per holder, sized to the extra-small tick dimension with no inset
         * and shown already expanded.
         */
        private val tick = CircularTickDrawable().apply {
            val resources = itemView.resources
            hasInset = false
            val size = resources.getDimensionPixelSize(ResR.dimen.tick_xsmall_dimension)
            setBounds(0, 0, size, size)
            setExpanded(true, false)
        }

        /**
         * Fills an average text and a progress bar for one week of totals. Time in speech is
         * measured in hours and coil offs in counts, both averaged over seven days, and the bar
         * and goal tick are scaled to the larger of the week maximum and the weekly goal.
         */
        protected fun showWeeklySummary(
                laterality: Laterality,
                locus: Locus,
                hoursInSpeechPerDayGoal: Int,
                averageTextView: TextView,
                progressView: ProgressBarView,
                data: LoggedValues,
                maxTotals: LoggedValues
        ) {
            // Both values become Numbers of the same unit per tracker type so the later float
            // arithmetic works for either.
            val (totalDuration: Number, maxTotalDuration: Number) = when (trackerType) {
                TIME_IN_SPEECH -> data.timeInSpeechSeconds.toHours() to maxTotals.timeInSpeechSeconds.toHours()
                COIL_OFFS -> data.coilOff.count.toFloat() to maxTotals.coilOff.count.toFloat()
            }

            // Always divided by seven, even for a partial week. For example 42 hours give 6.0
            // hours per day.
            val average = totalDuration.toFloat() / DAYS_PER_WEEK
            when (trackerType) {
                TIME_IN_SPEECH -> itemView.resources.getString(ResR.string.hearing_tracker_time_in_speech_summary, average)
                // Rounded to an Int because plural selection needs an integer quantity; for
                // example 10 coil offs give 1.43, shown as 1.
                COIL_OFFS -> Math.round(average).let { rounded ->
                    itemView.resources.getQuantityString(ResR.plurals.hearing_tracker_coil_offs_summary, rounded, rounded)
                }
            }.also { averageTextView.text = CompatUtils.makeSpannedFromHtml(it) }

            // Weekly goal in hours. For example a goal of 8 hours per day gives 56.
            val goalDuration = hoursInSpeechPerDayGoal * DAYS_PER_WEEK
            val maxValue = max(maxTotalDuration.toFloat(), goalDuration.toFloat())

            // Bar fill as a fraction of maxValue. For example a 70 hour maximum and a 56 hour goal
            // give maxValue 70; a 42 hour week fills 0.6 and a 63 hour week fills 0.9.
            val progress = if (maxValue == 0.0f) 0.0f else totalDuration.toFloat() / maxValue
            val position = when {
                // No tick marks for coil offs
                trackerType == COIL_OFFS -> 0.0f

                // Avoid dividing by zero
                maxValue == 0.0f -> 0.0f

                // As this is a fraction of the maximum bar chart height,
                // the Goal should be represented as a fraction of that
                else -> goalDuration.toFloat() / maxValue
            }

            // Unilateral fits use one theme; otherwise the theme follows the selected side.
            val theme = when (laterality) {
                is Laterality.Unilateral -> unilateralTickTheme
                else -> getLocusValue(locus, leftTickTheme, rightTickTheme)
            }
            tick.applyTheme(theme)
            // The tick appears only when a goal marker exists and the week reaches it. With the
            // 0.8 goal position above, 0.6 shows no tick and 0.9 shows one; coil offs never show
            // it because their position is 0.
            averageTextView.setCompoundDrawablesRelative(if (position > 0.0f && progress >= position) tick else null, null, null, null)
            progressView.setProgress(progress, position)

            // Bar colour style follows the same laterality and side rule as the tick theme.
            laterality.let {
                when (it) {
                    is Laterality.Unilateral -> ResR.style.ProgressBarUnilateral
                    else -> getLocusValue(locus, ResR.style.ProgressBarBilateralLeft, ResR.style.ProgressBarBilateralRight)
                }
            }.also {
                progressView.style = it
            }
        }

        /**
         * With spoken feedback on, only the container responds, so the screen reader reads one
         * focusable target; otherwise the container stops being clickable and each button calls
         * the listener directly.
         */
        protected fun updateItemsClickable(
                context: Context,
                container: android.view.View,
                buttons: Sequence<android.view.View>,
                listener: () -> Unit
        ) {
            if (context.isSpokenFeedbackEnabled) {
                container.setOnClickListener { listener() }
                buttons.forEach {
                    it.setOnClickListener(null)
                    it.isClickable = false
                }
            } else {
                container.setOnClickListener(null)
                container.isClickable = false
                buttons.forEach { it.setOnClickListener { listener() } }
            }
        }

        /**
         * Shows either a set-goal panel (no goal yet) or an edit-goal panel with the current
         * value; both hide while loading.
         */
        class GoalViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerGoalBinding) : ViewHolder(trackerType, binding.root) {

            private val separator = binding.viewSeparator
            private val setGoalPanel = binding.hearingTrackerSetGoal
            private val editGoalPanel = binding.hearingTrackerEditGoal

            private val goalValue = binding.txtGoalValue
            private val setGoalButton = binding.btnSetGoal
            private val editGoalButton = binding.imgEditGoal

            /**
             * Kept as a property because the click listeners set in init call it through this
             * holder, so each bind can swap in the current action without touching the listeners.
             */
            internal var onShowGoalSelection: () -> Unit = {}

            init {
                val context = itemView.context
                updateItemsClickable(context, itemView, sequenceOf(setGoalButton, editGoalButton)) { onShowGoalSelection() }
                // Rewires the click targets whenever the screen reader is switched on or off while
                // the row exists.
                itemView.addOnTalkBackStateChanged { updateItemsClickable(context, itemView, sequenceOf(setGoalButton, editGoalButton)) { onShowGoalSelection() } }
            }

            fun bind(goal: Int, isLoading: Boolean, onShowGoalSelection: () -> Unit) {
                this.onShowGoalSelection = onShowGoalSelection
                // A goal of 0 shows the set panel and any positive goal shows the edit panel;
                // loading hides both and the separator.
                separator.setGone(isLoading)
                setGoalPanel.setGone(goal > 0 || isLoading)
                editGoalPanel.setGone(goal == 0 || isLoading)

                itemView.resources.getQuantityString(ResR.plurals.hearing_tracker_time_in_speech_goal, goal, goal)
                        .also { goalValue.text = CompatUtils.makeSpannedFromHtml(it) }
            }
        }

        /**
         * Header row with side selection, the 7-day chart, the last-7-days average, help for
         * insufficient data, a tracker-not-available panel and a last-updated notice;
         * updateLoading decides which of these are visible.
         */
        class HeaderViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerDetailHeaderBinding) : ViewHolder(trackerType, binding.root) {
            private val leftButton = binding.btnHearingTrackerLeft
            private val rightButton = binding.btnHearingTrackerRight

            private val chart: DetailedBarChartView = binding.chart
            private val progress: ProgressView = binding.progressHearingTracker

            private val selection: LinearLayout = binding.containerSideSelection

            private val containerLast7Days: LinearLayout = binding.containerLast7Days
            private val progressLast7Days: ProgressBarView = binding.progressLast7Days
            private val last7DaysAverage: TextView = binding.txtLast7DaysAverage
            private val last7DaysInsufficientData: TextView = binding.txtLast7DaysInsufficientData

            private val insufficientDataText: TextView = binding.txtInsufficientData
            private val insufficientDataContainer: LinearLayout = binding.containerInsufficientData
            private val insufficientDataButton: TextView = binding.btnInsufficientDataLearnMore
            private val trackerNotAvailableContainer: ConstraintLayout = binding.containerTrackerNotAvailable

            private val grayLineView = binding.viewGrayLine

            private val containerLastUpdated = binding.containerLastUpdated
            private val lastUpdated: TextView = binding.txtLastUpdated
            private val lastUpdatedReason: TextView = binding.txtLastUpdatedReason

            /**
             * Callbacks are nullable and replaced on each bind; taps before the first bind do
             * nothing.
             */
            private var onLocusSelected: ((Locus) -> Unit)? = null
            internal var onShowLearnMore: ((HearingTrackerEmptyResultReason) -> Unit)? = null
            private var onDayClicked: ((Int) -> Unit)? = null

            /**
             * Read by the learn-more listeners when clicked, so they report the reason from the
             * latest bind.
             */
            internal var emptyResultHelp: HearingTrackerEmptyResultReason = INSUFFICIENT_DATA

            init {
                leftButton.setOnClickListener { onLocusSelected?.invoke(Locus.LEFT) }
                rightButton.setOnClickListener { onLocusSelected?.invoke(Locus.RIGHT) }
                insufficientDataButton.text = FormatUtils.getUnderlinedString(insufficientDataButton.text.toString())
                // Initial chart type only; bind sets the real type whenever there is enough data
                // to plot.
                chart.valueType = TIME_IN_SPEECH
                chart.setOnDayClicked { onDayClicked?.invoke(it) }

                // Starts in the loading layout so a freshly created header shows the progress view
                // until the first bind.
                updateLoading(true, Laterality.Unilateral(), hasSufficientDataForPlot = false, isTrackerAvailableForCurrentLocus = true, isTrackerAvailableForOtherLocus = false)

                // Rewires the insufficient-data click targets whenever the screen reader state
                // changes; the same setup also runs immediately below for the current state.
                itemView.addOnTalkBackStateChanged {
                    val context = itemView.context
                    updateItemsClickable(
                            context,
                            insufficientDataContainer,
                            sequenceOf(insufficientDataButton, insufficientDataText)
                    ) {
                        onShowLearnMore?.invoke(emptyResultHelp)
                    }
                }

                val context = itemView.context
                updateItemsClickable(
                        context,
                        insufficientDataContainer,
                        sequenceOf(insufficientDataButton, insufficientDataText)
                ) {
                    onShowLearnMore?.invoke(emptyResultHelp)
                }
            }

            /**
             * Applies the visibility rules for loading, chart, help and availability; bind calls
             * this last so it wins over any visibility set earlier in bind.
             */
            private fun updateLoading(
                    isLoading: Boolean,
                    laterality: Laterality,
                    hasSufficientDataForPlot: Boolean,
                    isTrackerAvailableForCurrentLocus: Boolean,
                    isTrackerAvailableForOtherLocus: Boolean
            ) {
                // Anything not Bilateral counts as unilateral and hides the side selector.
                val isUnilateral = laterality !is Laterality.Bilateral

                if (isLoading) progress.startAnimation() else progress.stopAnimation()

                progress.setGone(!isLoading)
                // The side selector also hides when neither side has the tracker, since there is
                // nothing to switch to.
                selection.setGone(isLoading || isUnilateral || (!isTrackerAvailableForCurrentLocus && !isTrackerAvailableForOtherLocus))

                leftButton.isEnabled = !isLoading
                rightButton.isEnabled = !isLoading

                // At most one of chart, insufficient-data help and not-available panel is shown:
                // chart when data suffices, help when it does not, the panel when the tracker is
                // missing on this side; all hide while loading.
                chart.setGone(isLoading || !hasSufficientDataForPlot || !isTrackerAvailableForCurrentLocus)
                insufficientDataContainer.setGone(isLoading || hasSufficientDataForPlot || !isTrackerAvailableForCurrentLocus)
                trackerNotAvailableContainer.setGone(isLoading || isTrackerAvailableForCurrentLocus)

                // The last-7-days block and the gray line are opposites once loading ends: an
                // available tracker shows the block, an unavailable one shows only the line.
                containerLast7Days.setGone(!isTrackerAvailableForCurrentLocus && !isLoading)
                grayLineView.setGone(isTrackerAvailableForCurrentLocus || isLoading)
            }

            /**
             * Stores the callbacks and help reason, then fills the last-updated notice, chart,
             * help text and 7-day summary before applying the visibility rules in updateLoading.
             */
            fun bind(
                    laterality: Laterality,
                    locus: Locus,
                    hoursGoalValue: Int,
                    maxValues: LoggedValues,
                    dayBuckets: List<Day>,
                    values: Map<DayOfWeek, LoggedDailyValues>,
                    valueType: TrackerType,
                    isLoading: Boolean,
                    emptyResultHelp: HearingTrackerEmptyResultReason,
                    hasSufficientDataForPlot: Boolean,
                    hasSufficientDataFor7DaySummary: Boolean,
                    isTrackerAvailableForCurrentLocus: Boolean,
                    isTrackerAvailableForOtherLocus: Boolean,
                    lastUpdated: HearingTrackerLastUpdated,
                    onLocusSelected: ((Locus) -> Unit),
                    onShowLearnMore: ((HearingTrackerEmptyResultReason) -> Unit),
                    onDayClicked: ((Int) -> Unit)
            ) {

                this.onLocusSelected = onLocusSelected
                this.onShowLearnMore = onShowLearnMore
                this.onDayClicked = onDayClicked
                this.emptyResultHelp = emptyResultHelp

                // Last updated views
                val outOfDateDurationText = lastUpdated.describeOutOfDateDuration(itemView.context)
                val reasonText = lastUpdated.describeStaleDataReason(itemView.context)
                this.lastUpdated.text = outOfDateDurationText ?: ""
                lastUpdatedReason.text = reasonText
                // The notice shows only when there is an out-of-date duration text; the reason
                // text is set either way.
                containerLastUpdated.setGone(outOfDateDurationText == null)

                // Previous 7 Days graph
                if (hasSufficientDataForPlot) {
                    chart.valueType = valueType
                    chart.updateLocus(laterality, locus)
                    // Builds chart points in dayBuckets order; a day without logged values plots
                    // as empty rather than being left out.
                    val graphData = buildList {
                        dayBuckets.forEach { day ->
                            val dayKey = day.dayOfWeek
                            val dayValue = values[day.dayOfWeek] ?: LoggedDailyValues.empty
                            add(dayKey to dayValue)
                        }
                    }
                    chart.plot(hoursGoalValue, graphData)
                }

                // Insufficient data views
                insufficientDataText.text = itemView.resources.getText(emptyResultHelp.titleRes)

                // 'Last 7 Days' Average for the last 7 calculated days
                last7DaysInsufficientData.setGone(hasSufficientDataFor7DaySummary)
                last7DaysAverage.setGone(!hasSufficientDataFor7DaySummary)
                progressLast7Days.setGone(!hasSufficientDataFor7DaySummary)

                // Sums every entry in values, not only the days in dayBuckets; the key comes from
                // the map's own keys, so the lookup always finds an entry.
                val last7DaysTotal = values.keys.fold(LoggedValues.empty) { last7Days, key ->
                    val dayValue = values[key]!!
                    last7Days + LoggedValues(dayValue.timeInSpeech.total, dayValue.coilOffs.total)
                }

                // The 7-day total goes through the same weekly summary as the week rows, so its
                // bar and tick share their scaling against maxValues and the goal.
                showWeeklySummary(laterality, locus, hoursGoalValue, last7DaysAverage, progressLast7Days, last7DaysTotal, maxValues)

                // Common
                leftButton.isSelected = locus == Locus.LEFT
                rightButton.isSelected = locus == Locus.RIGHT

                updateLoading(isLoading, laterality, hasSufficientDataForPlot, isTrackerAvailableForCurrentLocus, isTrackerAvailableForOtherLocus)
            }
        }

        /**
         * One row per previous week: a weekly summary plus a label that is either the last-week
         * heading or the week's date range.
         */
        class HearingTrackerViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerDetailBinding) : ViewHolder(trackerType, binding.root) {
            private val value: TextView = binding.txtValue
            private val name: TextView = binding.txtName
            private val progress: ProgressBarView = binding.progress

            fun bind(laterality: Laterality, locus: Locus, hoursInSpeechGoal: Int, weekOfYear: WeekOfYear, data: LoggedValues, maxValues: LoggedValues, isLastWeek: Boolean) {
                showWeeklySummary(laterality, locus, hoursInSpeechGoal, value, progress, data, maxValues)
                // The current Calendar instance supplies the locale and time zone for working out
                // the week's first and last dates.
                val (start, end) = weekOfYear.startAndEndDates(Calendar.getInstance())

                val startText = DateUtils.formatDateTime(itemView.context, start.time, DATE_FORMAT_FLAGS)
                val endText = DateUtils.formatDateTime(itemView.context, end.time, DATE_FORMAT_FLAGS)

                // The first weekly row is labelled as last week; every other row shows its start
                // and end dates, for example a start and end day with abbreviated months and no
                // year.
                name.text = if (isLastWeek) {
                    itemView.resources.getString(ResR.string.hearing_tracker_last_week_heading)
                } else {
                    itemView.resources.getString(ResR.string.hearing_tracker_date_range_format, startText, endText)
                }
            }

            private companion object {
                /**
                 * Date only, abbreviated month, no year.
                 */
                private const val DATE_FORMAT_FLAGS = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            }
        }

        /**
         * Tips tile: the title comes from bind, while the learn-more link, tip icon and
         * accessibility text are set once at creation.
         */
        class TipsViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerTipsBinding, private val onTipClicked: () -> Unit) : ViewHolder(trackerType, binding.root) {
            private val title: TextView = binding.txtHeader
            private val learnMore: TextView = binding.txtLearnMore
            private val tip: TextView = binding.txtTip

            fun bind(titleText: String) {
                title.text = titleText
            }

            init {
                // The link text is underlined through FormatUtils so it reads as tappable.
                learnMore.text = FormatUtils.getUnderlinedString(learnMore.context.getString(ResR.string.hearing_tracker_tip_learn_more))

                tip.setStartDrawable(R.drawable.ic_hearing_tracker_tip, com.privario.sabretooth.R.color.dark_blue)
                // The content description is the tip text followed by a period.
                tip.contentDescription = "${tip.text.toString()}."

                val context = itemView.context
                // Only the learn-more text is tappable unless the screen reader is on, when the
                // whole tile is; both paths call the tip callback passed to the constructor.
                updateItemsClickable(context, itemView, sequenceOf(learnMore), onTipClicked)
                itemView.addOnTalkBackStateChanged { updateItemsClickable(context, itemView, sequenceOf(learnMore), onTipClicked) }
            }
        }

        class PreviousWeeksHeaderViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerPreviousWeeksHeaderBinding) : ViewHolder(trackerType, binding.root)

        /**
         * Footer row holding the batch-loading spinner.
         */
        class FooterViewHolder(trackerType: TrackerType, binding: ItemHearingTrackerFooterBinding) : ViewHolder(trackerType, binding.root) {
            private val progress: ProgressView = binding.progressHearingTrackerBatch

            /**
             * Starts or stops the spinner on each bind, so a rebind after loading ends also clears
             * it.
             */
            fun bind(isProgressiveFetching: Boolean) {
                if (isProgressiveFetching)
                    progress.startAnimation()
                else
                    progress.stopAnimation(false)
            }
        }

        /**
         * Holder for the empty placeholder slots; it binds nothing.
         */
        class BlankViewHolder(trackerType: TrackerType, itemView: android.view.View) : ViewHolder(trackerType, itemView)
    }

    companion object {
        /**
         * Tags for the dialogs shown on the parent fragment manager.
         */
        private const val TAG_SET_GOAL_DIALOG = "SET_GOAL_DIALOG"
        private const val TAG_INFORMATION_DIALOG = "INFORMATION_DIALOG"
        private const val ARG_TYPE = "HEARING_TRACKER_TYPE"

        private const val DAYS_PER_WEEK = 7
        private const val STATE_CURRENT_SIDE = "HEARING_TRACKER_SIDE"
        /**
         * Saved in place of a side index when no side was chosen; on restore it yields a side only
         * if some Locus has this index.
         */
        private const val CURRENT_SIDE_NOT_SET: Int = 0

        /**
         * View type constants; each value is distinct so getItemViewType and onCreateViewHolder
         * agree on the row kind.
         */
        private const val ADAPTER_TYPE_HEADER = 100
        private const val ADAPTER_TYPE_SET_GOAL = 200
        private const val ADAPTER_TYPE_TIPS = 300
        private const val ADAPTER_TYPE_PREVIOUS_WEEK_HEADER = 400
        private const val ADAPTER_TYPE_DETAILS = 1
        private const val ADAPTER_TYPE_FOOTER = 500
        private const val ADAPTER_TYPE_BLANK = -1

        /**
         * Shared with the goal dialog as both the fragment result key and the bundle key of the
         * chosen goal.
         */
        const val SET_GOAL_REQUEST_KEY = "SET_GOAL"

        /**
         * Creates a new [HearingTrackerDetailFragment].
         *
         * @param type The type of HearingTracker to display
         * @return An instance of [HearingTrackerDetailFragment]
         */
        fun newInstance(type: TrackerType) =
                HearingTrackerDetailFragment().apply {
                    // The type is stored by enum name and read back through TrackerType.valueOf in
                    // hearingTrackerType.
                    arguments = Bundle().apply {
                        putString(ARG_TYPE, type.name)
                    }
                }
    }
}
