/*
 * Shows a pill-button program picker for each Locus, or one unified picker, and handles two kinds
 * of ProgramValue: SpapiProgramValue, whose items are Program, and HaProgramValue, whose items are
 * HaProgram. The column listeners set up in init, the quick filter callbacks and the spatial NR
 * switches all follow the same path. Each builds a BiPair.Nullable of raw values, passes it to
 * onValuesChanged, then fires the matching public listener with a ControlValuesChangedEvent.
 * setControlValues calls the superclass first, then picks which column each locus shows, sizes the
 * container, and refreshes the switch section and the quick filter lists. getUpdatedValue sets how
 * each kind of raw value is copied into a ProgramValue.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewControlProgramsBinding
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.SpatialNrMode
import com.privario.nucleussmart.controls.util.PillButtonUnifyUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.nucleussmart.device.abstraction.spapi.model.isScan2
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.programSlot
import com.privario.sabretooth.util.replaceFirstIf
import com.privario.sabretooth.util.setGone
import com.privario.spapi.`val`.SpatialNrEnabledVal

@Suppress("TooManyFunctions")
abstract class ProgramControlView<V : View> : PillButtonsControlView<V, ProgramValue, Any> {

    constructor(
        delegateFactory: ControlView.DelegateFactory<out V>,
        context: Context,
        attrs: AttributeSet? = null
    ) : super(delegateFactory, context, attrs, R.layout.view_control_programs)

    /**
     * Bound to attachedView, which the superclass provides from the R.layout.view_control_programs
     * layout passed in the constructor.
     */
    private val binding = ViewControlProgramsBinding.bind(attachedView)

    /**
     * Used as the container's minimum height only when no locus has any available programs.
     */
    private val emptyContentHeight = resources.getDimensionPixelSize(SharedR.dimen.control_empty_content_height)

    /**
     * Per-locus spatial NR switches, indexed by Locus; their listeners are replaced on every
     * refresh in updateQuickActionValues.
     */
    private val ffViews = BiPair(
        binding.leftSwitchForwardFocus,
        binding.rightSwitchForwardFocus
    )

    /**
     * Callbacks are wired once at construction. Each check change sends a single-locus
     * HearingAidQuickFilter, which getUpdatedValue merges into that side's filters. The lambda
     * reads onQuickFilterChangeListener only when it runs, so using it before its declaration is
     * fine.
     */
    private val haQuickFiltersViews = BiPair(
        binding.leftHearingAidQuickFilters,
        binding.rightHearingAidQuickFilters
    ).also {
        Locus.values.forEach { locus ->
            it[locus].onFilterChecked = { _, filterType, isChecked ->
                val values = BiPair.Nullable.create(locus, HearingAidQuickFilter(filterType, isChecked))

                onValuesChanged(values)
                onQuickFilterChangeListener?.invoke(
                    ControlValuesChangedEvent.HaFilter(
                        locus.controlModifiedSide,
                        values,
                        isChecked,
                        filterType
                    )
                )
            }
        }
    }

    /**
     * Each of the four listeners is optional. Each one fires after onValuesChanged has already
     * received the same BiPair.
     */
    var onHaProgramSelectionChangeListener: ((ControlValuesChangedEvent.HaProgram) -> Unit)? = null

    var onSpatialNrEnabledChangeListener: ((ControlValuesChangedEvent.SpFilter) -> Unit)? = null

    var onSpapiProgramSelectionChangeListener: ((ControlValuesChangedEvent.SpProgram) -> Unit)? = null

    var onQuickFilterChangeListener: ((ControlValuesChangedEvent.HaFilter) -> Unit)? = null

    /**
     * Wires the per-locus columns and the unified column. The casts throw ClassCastException if a
     * column ever emits an item of the other kind.
     */
    init {
        Locus.entries.forEach { locus ->
            spapiControls[locus].onPillButtonSelectionChangeListener = { value ->
                val program = value as Program
                val values = BiPair.Nullable.create(locus, value)

                onValuesChanged(values)
                onSpapiProgramSelectionChangeListener?.invoke(
                    ControlValuesChangedEvent.SpProgram(
                        locus.controlModifiedSide,
                        values,
                        program.activeProgram.slot,
                        program.icon
                    )
                )
            }

            haControls[locus].onPillButtonSelectionChangeListener = { value ->
                val program = value as HaProgram
                val values = BiPair.Nullable.create(locus, value)

                onValuesChanged(values)
                onHaProgramSelectionChangeListener?.invoke(
                    ControlValuesChangedEvent.HaProgram(
                        locus.controlModifiedSide,
                        values,
                        program.programSlot,
                        program.environment
                    )
                )
            }
        }

        // The unified picker writes only to synced loci, each through getMappedValue. Unsynced
        // loci stay null in the BiPair and are left unchanged, although the event still reports
        // ControlModifiedSide.Both.
        unifiedControl.onPillButtonSelectionChangeListener = { value ->
            val program = value as Program
            val values = BiPair.Nullable<Program>().apply {
                syncedLoci.forEach { this[it] = getMappedValue(it, value) as Program }
            }

            onValuesChanged(values)
            onSpapiProgramSelectionChangeListener?.invoke(
                ControlValuesChangedEvent.SpProgram(
                    ControlModifiedSide.Both,
                    values,
                    program.activeProgram.slot,
                    program.icon
                )
            )
        }
    }

    /**
     * Refreshes the spatial NR section. Each side gets its own switch unless canUnifyForwardFocus
     * lets one unified switch stand for both sides.
     */
    private fun updateQuickActionValues() {
        val canUnifyForwardFocus = PillButtonUnifyUtils.checkCanUnifyForwardFocus(laterality, values)
        // For example, an available HaProgramValue counts even though it never shows a switch, so
        // the section stays visible to hold its layout.
        val showSoundFilters = values.any { it.showSoundFilters() }

        val forwardFocusGoneViews = arrayOf(
            binding.dividerSectionForwardFocus,
            binding.containerForwardFocus
        )
        forwardFocusGoneViews.forEach { it.setGone(!showSoundFilters) }

        if (showSoundFilters) {
            Locus.values.forEach { locus ->
                val value = values[locus] ?: run {
                    ffViews[locus].setOnCheckedChangeListener(null)
                    ffViews[locus].setGone(true)
                    return@forEach
                }

                when (value) {
                    is ProgramValue.HaProgramValue -> {
                        // HaProgramValue sides never get this switch; their filters use
                        // haQuickFiltersViews instead.
                        ffViews[locus].setGone(true)
                    }

                    is ProgramValue.SpapiProgramValue -> {
                        val ffView = ffViews[locus]

                        // The switch is hidden when the side is unavailable or when the unified
                        // switch takes over both sides.
                        ffView.setGone(!value.isAvailable || canUnifyForwardFocus)

                        if (ffView.isVisible) {
                            // Detaching first means the isChecked and state writes below do not
                            // trigger a change event; the listener is attached again afterwards.
                            ffView.setOnCheckedChangeListener(null)
                            ffView.laterality = laterality
                            ffView.isEnabled = value.showSoundFiltersEnabled()
                            ffView.mode = value.spatialNrMode

                            val isChecked = value.spatialNrEnabled == SpatialNrEnabledVal.Enum.ENABLED

                            // The value is assigned only when it differs, so the switch is not
                            // toggled for nothing.
                            if (isChecked != ffView.isChecked) ffView.isChecked = isChecked

                            ffView.setOnCheckedChangeListener { _, isCheckedNew ->
                                val nextEnabledVal = if (isCheckedNew) {
                                    SpatialNrEnabledVal.Enum.ENABLED
                                } else {
                                    SpatialNrEnabledVal.Enum.DISABLED
                                }

                                // The local values shadows the property, which is why the event
                                // reads the current side value through this@ProgramControlView at
                                // the moment of the click.
                                val values = BiPair.Nullable.create(locus, nextEnabledVal)

                                onValuesChanged(values)
                                onSpatialNrEnabledChangeListener?.invoke(
                                    ControlValuesChangedEvent.SpFilter(
                                        locus.controlModifiedSide,
                                        values,
                                        this@ProgramControlView.values[locus] as? ProgramValue.SpapiProgramValue,
                                        isCheckedNew
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The divider is also hidden on unilateral setups. This runs only when the section is
            // shown.
            binding.dividerFilters.setGone(canUnifyForwardFocus || isUnilateral)
        }

        binding.unifiedSwitchForwardFocus.apply {
            // GONE when unifying is not possible. VISIBLE when either side shows filters.
            // Otherwise INVISIBLE, which keeps its space. The middle branch needs both sides to be
            // non-null whenever canUnifyForwardFocus is true, because a null side throws
            // NullPointerException there.
            visibility = when {
                !canUnifyForwardFocus -> View.GONE

                values.left!!.showSoundFilters() || values.right!!.showSoundFilters() -> View.VISIBLE

                else -> View.INVISIBLE
            }

            if (isVisible) {
                setOnCheckedChangeListener(null)
                isEnabled = values.any { it.showSoundFiltersEnabled() }
                // Takes the mode from the first synced locus if that side is a SpapiProgramValue;
                // otherwise, or when nothing is synced, it uses STANDARD.
                mode = syncedLoci.firstOrNull()?.let { (values[it] as? ProgramValue.SpapiProgramValue)?.spatialNrMode } ?: SpatialNrMode.STANDARD

                // Checked if any synced SpapiProgramValue side is ENABLED. For example, left
                // ENABLED and right DISABLED, both synced, gives checked.
                val isChecked = syncedLoci.any {
                    // syncedLoci never includes a locus with a null value, so the !! holds there.
                    val value = values[it]!!

                    value is ProgramValue.SpapiProgramValue && value.isSynced &&
                            value.spatialNrEnabled == SpatialNrEnabledVal.Enum.ENABLED
                }

                if (isChecked != this.isChecked) this.isChecked = isChecked

                setOnCheckedChangeListener { _, isCheckedNew ->
                    val nextEnabledVal = if (isCheckedNew) {
                        SpatialNrEnabledVal.Enum.ENABLED
                    } else {
                        SpatialNrEnabledVal.Enum.DISABLED
                    }

                    // The same enabled value is written to every synced locus; unsynced loci stay
                    // null.
                    val values = BiPair.Nullable<SpatialNrEnabledVal.Enum>()
                        .apply { syncedLoci.forEach { this[it] = nextEnabledVal } }

                    onValuesChanged(values)

                    // The event carries the first available SpapiProgramValue as context, or null
                    // if there is none.
                    val fallbackValue = this@ProgramControlView.values
                        .filterIsInstance<ProgramValue.SpapiProgramValue>()
                        .filter { it.isAvailable }
                        .firstOrNull()

                    onSpatialNrEnabledChangeListener?.invoke(
                        ControlValuesChangedEvent.SpFilter(
                            ControlModifiedSide.Both,
                            values,
                            fallbackValue,
                            isCheckedNew
                        )
                    )
                }
            }
        }
        // Makes sure the enclosing container is shown whenever the unified switch is visible.
        if (binding.unifiedSwitchForwardFocus.isVisible) binding.containerForwardFocus.visibility = View.VISIBLE
    }

    /**
     * True only for available values; a SpapiProgramValue also needs a mode other than HIDDEN. For
     * example, an available SpapiProgramValue in HIDDEN mode gives false.
     */
    private fun ProgramValue.showSoundFilters() =
        isAvailable && // Availability
                (
                        this !is ProgramValue.SpapiProgramValue ||
                                spatialNrMode != SpatialNrMode.HIDDEN
                        )

    /**
     * A SpapiProgramValue must be synced and either in HIDDEN mode or have spatial NR available; a
     * HaProgramValue follows isUpdatable.
     */
    private fun ProgramValue.showSoundFiltersEnabled() = when (this) {
        is ProgramValue.SpapiProgramValue -> (spatialNrMode == SpatialNrMode.HIDDEN || isSpatialNrAvailable) && isSynced
        is ProgramValue.HaProgramValue -> isUpdatable
    }

    /**
     * Quick filter lists appear only for HaProgramValue sides; SpapiProgramValue or null sides
     * hide them.
     */
    private fun updateQuickFilterValues() {
        Locus.values.forEach { locus ->
            val filtersView = haQuickFiltersViews[locus]
            val value = values[locus]

            when (value) {
                is ProgramValue.HaProgramValue -> {
                    // The locus is assigned before updateList, so the view is set up for that side
                    // before its list is refreshed.
                    filtersView.locus = locus
                    filtersView.updateList(value.isUpdatable, value.filters)
                    filtersView.setGone(false)
                }

                is ProgramValue.SpapiProgramValue, null -> {
                    filtersView.setGone(true)
                }
            }
        }
    }

    override fun checkCanUnify(): Boolean = PillButtonUnifyUtils.checkCanUnifyPrograms(laterality, values)

    /**
     * Decides which column helper compares two items. Two nulls go to the Program branch. Mixing a
     * Program with a HaProgram always gives false.
     */
    override fun compareByValue(value1: Any?, value2: Any?): Boolean {
        return if (
            (value1 == null || value1 is Program) &&
            (value2 == null || value2 is Program)
        ) {
            SpapiProgramsColumnView.compareProgramButtons(value1, value2)
        } else if (
            (value1 == null || value1 is HaProgram) &&
            (value2 == null || value2 is HaProgram)
        ) {
            HaProgramsColumnView.compareHaProgramButtons(value1, value2)
        } else {
            false
        }
    }

    /**
     * Matches by programIndex against the selected program. When selectedProgram is null the
     * comparison is against null.
     */
    private fun getActiveProgram(value: ProgramValue.HaProgramValue): HaProgram? {
        return value.availablePrograms.firstOrNull { program ->
            program.programIndex == value.selectedProgram?.programIndex
        }
    }

    /**
     * Finds the listed Program whose activeProgram equals the value's activeProgram, or null if
     * none matches.
     */
    protected fun getActiveProgram(value: ProgramValue.SpapiProgramValue): Program? {
        return value.availablePrograms.firstOrNull { program -> program.activeProgram == value.activeProgram }
    }

    /**
     * One column or two. Unilateral: one only for exactly one button. Otherwise, without unify,
     * two buttons gives one column and three gives two; with unify, one button gives one column
     * and two buttons give two.
     */
    override val columnsCount get() =
        if (
            if (isUnilateral) {
                maxButtonsCount == 1
            } else { // In case of controls being static or unified
                maxButtonsCount <= 2 && !canUnify ||
                        canUnify && maxButtonsCount == 1
            }
        ) {
            1
        } else {
            2
        }

    /**
     * Throws if called for a locus whose value is null.
     */
    override fun getControl(locus: Locus): PillButtonsColumnView<ProgramValue, Any> = when (values[locus]!!) {
        is ProgramValue.SpapiProgramValue -> spapiControls[locus]
        is ProgramValue.HaProgramValue -> haControls[locus]
    }

    /**
     * Returns the listed item that matches the current selection, or null for an empty side or
     * when nothing matches.
     */
    override fun getSelectedItem(locus: Locus) = when (val value = values[locus]) {
        is ProgramValue.SpapiProgramValue -> getActiveProgram(value)
        is ProgramValue.HaProgramValue -> getActiveProgram(value)
        else -> null
    }

    /**
     * A locus counts as synced under the same flags isValueEnabled uses: isSynced for Spapi,
     * isUpdatable for Ha.
     */
    override val syncedLoci: List<Locus> get() = Locus.values.filter {
        when (val value = values[it]) {
            is ProgramValue.SpapiProgramValue -> value.isSynced
            is ProgramValue.HaProgramValue -> value.isUpdatable
            null -> false
        }
    }

    /**
     * The helpers called at the end read the values property, not this parameter.
     */
    override fun setControlValues(values: BiPair.Nullable<ProgramValue>) {
        super.setControlValues(values)

        Locus.values.forEach { locus ->
            val value = values[locus]
            val isAvailable = value?.isAvailable == true

            // The Spapi column is hidden when the unified picker is in use, when the side is a
            // HaProgramValue, or when the side is unavailable or null.
            spapiControls[locus].setGone(canUnify || value is ProgramValue.HaProgramValue || !isAvailable)
            // The Ha column ignores canUnify and shows only for an available HaProgramValue.
            haControls[locus].setGone(value !is ProgramValue.HaProgramValue || !isAvailable)
        }

        val hasAvailablePrograms = values.any {
            when (it) {
                is ProgramValue.HaProgramValue -> it.availablePrograms.isNotEmpty()
                is ProgramValue.SpapiProgramValue -> it.availablePrograms.isNotEmpty()
            }
        }
        // For example, both sides null or with empty program lists gives emptyContentHeight; any
        // side with programs gives 0.
        val minimumHeight = if (hasAvailablePrograms) 0 else emptyContentHeight
        // The height is assigned only when it changes.
        if (container.minimumHeight != minimumHeight) container.minimumHeight = minimumHeight

        updateQuickActionValues()
        updateQuickFilterValues()
    }

    /**
     * For the same kind of value, a forced update happens only when the enabling flag changed. A
     * kind change or a null on either side always forces one.
     */
    override fun checkForceUpdate(oldValue: ProgramValue?, newValue: ProgramValue?): Boolean {
        return when {
            oldValue is ProgramValue.HaProgramValue && newValue is ProgramValue.HaProgramValue ->
                oldValue.isUpdatable != newValue.isUpdatable

            oldValue is ProgramValue.SpapiProgramValue && newValue is ProgramValue.SpapiProgramValue ->
                oldValue.isSynced != newValue.isSynced

            else -> true
        }
    }

    override fun getAvailableItems(value: ProgramValue): List<Any> = when (value) {
        is ProgramValue.HaProgramValue -> value.availablePrograms
        is ProgramValue.SpapiProgramValue -> value.availablePrograms
    }

    /**
     * Copies the control value with one raw update applied. Program updates copy only
     * activeProgram. Quick filters replace the entry of the same type in a mutable copy of the
     * list. An unsupported pair, such as a Program on a HaProgramValue, throws
     * IllegalArgumentException.
     */
    override fun getUpdatedValue(controlValue: ProgramValue, value: Any): ProgramValue {
        return when (controlValue) {
            is ProgramValue.HaProgramValue -> when (value) {
                is HaProgram ->
                    controlValue.copy(selectedProgram = value)

                is HearingAidQuickFilter -> controlValue.copy(
                    filters = controlValue.filters.toMutableList().apply {
                        replaceFirstIf(
                            { it.type == value.type },
                            { value }
                        )
                    }
                )

                else ->
                    throw IllegalArgumentException("Value update is not supported.")
            }

            is ProgramValue.SpapiProgramValue -> when (value) {
                is Program ->
                    controlValue.copy(activeProgram = value.activeProgram)

                is SpatialNrEnabledVal.Enum -> controlValue.copy(spatialNrEnabled = value)

                else ->
                    throw IllegalArgumentException("Value update is not supported.")
            }
        }
    }

    /**
     * Builds the pill button text from the slot and a name. Spapi names come from a resource
     * chosen by icon and isScan2; other items give an empty string.
     */
    override fun getValueName(item: Any?): String = when (item) {
        is Program -> resources.getString(
            SharedR.string.control_programs_pill_button_cd,
            item.activeProgram.slot,
            resources.getString(
                ResourceUtils.getProgramName(
                    item.icon,
                    item.isScan2()
                )
            )
        )

        is HaProgram -> resources.getString(
            SharedR.string.control_programs_pill_button_cd,
            item.programSlot,
            item.name
        )

        else -> ""
    }

    override fun isValueEnabled(value: ProgramValue?) = when (value) {
        is ProgramValue.HaProgramValue -> value.isUpdatable

        is ProgramValue.SpapiProgramValue -> value.isSynced

        else -> false
    }

    /**
     * Titles and separators are always hidden for these columns, whatever the value.
     */
    override fun updateTitleVisibility(
        control: PillButtonsColumnView<ProgramValue, Any>,
        value: ProgramValue?
    ) {
        control.titleVisibility = View.GONE
        control.isSeparatorGone = true
    }
}
