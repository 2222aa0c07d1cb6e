/*
 * Base view that shows a control's values as columns of pill-shaped buttons: a left and right
 * column for HA items, a left and right column for SP-API items, and one unified column used when
 * both sides can be merged. setControlValues is the entry point: it keeps the previous values,
 * recomputes canUnify, shows or hides the unified column, and fills either the unified column or
 * each available side column through initControl, then recomputes button spacing from the view
 * width. In init, each column is given background and content-description lambdas. These build
 * gradient pill drawables coloured by laterality and locus, and spoken text naming the side and
 * the value. Subclasses supply the items, the selection, the value names, the unification rule and
 * the column count.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.BiPair.Nullable
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.drawable.LinearDrawable
import com.privario.sabretooth.ui.drawable.LinearDrawable.ItemInfo
import com.privario.sabretooth.util.TalkBackServiceType
import com.privario.sabretooth.util.getAccessibilityManager
import com.privario.sabretooth.util.getEnabledTalkBackService
import com.privario.sabretooth.util.isLtr
import com.privario.sabretooth.util.setGone
import kotlin.math.max
import kotlin.math.min

/**
 * [ControlView] abstract implementation for controls that display sets of values as a set of vertical or horizontal
 * pill buttons.
 */
@Suppress("MagicNumber")
abstract class PillButtonsControlView<V, C : ControlValue, O : Any>(
    delegateFactory: ControlView.DelegateFactory<out V>,
    context: Context,
    attrs: AttributeSet? = null,
    @LayoutRes layoutId: Int
) : ControlView<V, C, O>(delegateFactory, context, attrs) where V : View {

    /**
     * Corner radius in pixels, applied to every rounded corner of the pill drawables built below.
     */
    private val pillRadius = context.resources.getDimensionPixelOffset(
        SharedR.dimen.control_pill_border_radius
    ).toFloat()
    /**
     * Three-stop gradient (start, center, end) drawn top to bottom for pills when the laterality
     * is unilateral.
     */
    private val unilateralColors = intArrayOf(
        ContextCompat.getColor(context, SharedR.color.control_pill_uni_start),
        ContextCompat.getColor(context, SharedR.color.control_pill_uni_center),
        ContextCompat.getColor(context, SharedR.color.control_pill_uni_end)
    )

    private val leftColors = intArrayOf(
        ContextCompat.getColor(context, SharedR.color.control_pill_left_start),
        ContextCompat.getColor(context, SharedR.color.control_pill_left_center),
        ContextCompat.getColor(context, SharedR.color.control_pill_left_end)
    )
    private val rightColors = intArrayOf(
        ContextCompat.getColor(context, SharedR.color.control_pill_right_start),
        ContextCompat.getColor(context, SharedR.color.control_pill_right_center),
        ContextCompat.getColor(context, SharedR.color.control_pill_right_end)
    )

    /**
     * Badge gradients reuse only the first two stops (start and center) of each pill gradient.
     */
    private val badgeUnilateralColors = unilateralColors.take(2).toIntArray()
    private val badgeLeftColors = leftColors.take(2).toIntArray()
    private val badgeRightColors = rightColors.take(2).toIntArray()

    /**
     * Smallest width one pill needs: foreground height plus a margin on each side. baseWidth
     * multiplies it by maxItemsInRow to get the space the buttons need at minimum.
     */
    private val pillButtonMinDimensions =
        resources.getDimension(
            SharedR.dimen.control_pill_fg_height
        ) + 2 * resources.getDimension(SharedR.dimen.control_pill_fg_margin)

    /**
     * View inflated from the given layout and attached to the delegate content container.
     */
    protected val attachedView: View = LayoutInflater.from(context).inflate(layoutId, delegate.contentContainer, false)
        .also {
            // Inflated without attaching so it gets the container's layout params, then added by
            // hand. This initializer must stay above the findViewById properties below, because
            // Kotlin runs initializers in declaration order and those lookups need this view
            // already attached.
            delegate.contentContainer.addView(it)
        }

    /**
     * Its divider mode is switched by updateButtonsContainerDivider depending on whether the sides
     * are shown apart.
     */
    private val buttonsContainer: LinearLayout = findViewById(R.id.container_buttons__control)

    /**
     * Buttons container view.
     */
    protected val container: View = findViewById(R.id.container__control)

    /**
     * Columns for SP-API items.
     */
    protected val spapiControls: BiPair<PillButtonsColumnView<C, O>> = BiPair(
        findViewById(R.id.left__spapi_control),
        findViewById(R.id.right__spapi_control)
    )

    /**
     * Columns for HA items.
     */
    protected val haControls: BiPair<PillButtonsColumnView<C, O>> = BiPair(
        findViewById(R.id.left__ha_control),
        findViewById(R.id.right__ha_control)
    )

    /**
     * Controls for unified items.
     */
    protected val unifiedControl: PillButtonsColumnView<C, O> = findViewById(R.id.unified__control)

    /**
     * Indicates if the side sets can be shown as unified.
     */
    protected var canUnify: Boolean = false
        /**
         * Recomputed through checkCanUnify on every setControlValues call and on every change of
         * laterality.
         */
        private set

    /**
     * Installs the drawing and accessibility callbacks on all five columns. The lambdas read state
     * such as selection and laterality each time they run, so they follow later changes without
     * being reinstalled.
     */
    init {
        for (locus in Locus.entries) {
            // HA columns always use a bimodal laterality, so their pills and descriptions are
            // always side-specific, whatever the view's current laterality is.
            val bimodalLaterality = Laterality.Companion.Bimodal()
            haControls[locus].apply {
                // The item argument is ignored, so every button in an HA column shares the same
                // background recipe for its locus.
                backgroundDelegate = { _, isBadgeVisible ->
                    getBackground(bimodalLaterality, locus, isBadgeVisible)
                }
                contentDescriptionDelegate = { item, _ ->
                    getButtonContentDescription(
                        bimodalLaterality,
                        locus,
                        item,
                        compareByValue(getSelectedItem(locus), item)
                    )
                }
            }
            // SP-API columns ask preferredLaterality on each call, so their colours change with
            // unification and with the selections.
            spapiControls[locus].apply {
                backgroundDelegate = { _, isBadgeVisible ->
                    getBackground(preferredLaterality(), locus, isBadgeVisible)
                }
                contentDescriptionDelegate = { item, _ ->
                    getButtonContentDescription(
                        if ((laterality as? Laterality.Bilateral)?.split == false) {
                            Laterality.Bilateral(true)
                        } else {
                            laterality
                        },
                        locus,
                        item,
                        compareByValue(getSelectedItem(locus), item)
                    )
                }
            }
        }
        unifiedControl.apply {
            // Colours the item after the first locus, in Locus.values order, whose synced
            // selection equals it. Items not selected on any synced side get null and so no
            // background.
            backgroundDelegate = { item, isBadgeVisible ->
                Locus.values.firstOrNull { isLocusSelected(it, item) }?.let {
                    getBackground(preferredLaterality(), it, isBadgeVisible)
                }
            }
            // Picks the spoken laterality. With one synced locus, or an item selected nowhere, no
            // side is named. When both selections are equal and equal this item, the current
            // laterality is used. Otherwise the text names the first matching side. The item
            // counts as selected exactly when some synced locus holds it.
            contentDescriptionDelegate = { item, _ ->
                val focusedLocus = syncedLoci.firstOrNull { isLocusSelected(it, item) }
                val laterality = when {
                    syncedLoci.size == 1 || focusedLocus == null -> Laterality.Companion.Unilateral()
                    compareByValue(getSelectedItem(Locus.LEFT), getSelectedItem(Locus.RIGHT))
                        && compareByValue(item, getSelectedItem(Locus.RIGHT))
                    -> this@PillButtonsControlView.laterality
                    else -> Laterality.Bilateral(true)
                }
                getButtonContentDescription(laterality, focusedLocus, item, focusedLocus != null)
            }
        }
    }

    /**
     * Only a bilateral laterality with split false counts as not split. That case alone gets the
     * two-coloured unified pill.
     */
    private val Laterality.isSplit: Boolean
        get() = when (this) {
            is Laterality.Bilateral -> split
            is Laterality.Bimodal, is Laterality.Unilateral -> true
        }

    /**
     * Builds the background in three layers: a single-gradient pill or a two-half pill, then an
     * optional badge wrapper, then a StateListDrawable. That last layer has only a
     * selected-and-enabled state, so unselected or disabled buttons match no state and draw no
     * background.
     */
    private fun getBackground(laterality: Laterality, locus: Locus, isBadgeVisible: Boolean) =
        (
            if (laterality.isSplit) {
                createSimplePillDrawable(laterality, locus)
            } else {
                createUnifiedButton()
            }
            ).let {
            if (isBadgeVisible) {
                PillButtonBadgeBackground(context, it).apply {
                    setLtr(context.isLtr)
                    setBadgeColors(getBadgeColors(laterality, locus))
                }
            } else {
                it
            }
        }.let {
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled), it)
            }
        }

    /**
     * Example: non-split bilateral in a left-to-right layout gives the right-side badge colours,
     * and in a right-to-left layout the left-side ones. Split bilateral and bimodal follow the
     * locus. Unilateral ignores the locus.
     */
    private fun getBadgeColors(laterality: Laterality, locus: Locus): IntArray =
        when (laterality) {
            is Laterality.Unilateral -> badgeUnilateralColors
            is Laterality.Bimodal -> when (locus) {
                Locus.LEFT -> badgeLeftColors
                Locus.RIGHT -> badgeRightColors
            }

            is Laterality.Bilateral -> when (laterality.split) {
                true -> when (locus) {
                    Locus.LEFT -> badgeLeftColors
                    Locus.RIGHT -> badgeRightColors
                }
                false -> if (context.isLtr) {
                    badgeRightColors
                } else {
                    badgeLeftColors
                }
            }
        }

    private fun createSimplePillDrawable(laterality: Laterality, locus: Locus): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, getPillColors(laterality, locus)).also {
            // GradientDrawable takes an x and y radius for each corner in the order top-left,
            // top-right, bottom-right, bottom-left, so all eight values being pillRadius rounds
            // every corner.
            it.cornerRadii = floatArrayOf(
                pillRadius,
                pillRadius,
                pillRadius,
                pillRadius,
                pillRadius,
                pillRadius,
                pillRadius,
                pillRadius
            )
        }

    /**
     * Two halves that together form one pill: the left gradient keeps its top-left and bottom-left
     * corners round, and the right gradient keeps its top-right and bottom-right corners round.
     * Each half is passed to LinearDrawable with the same value, 1.
     */
    private fun createUnifiedButton(): Drawable {
        val leftPart = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, leftColors).also {
            it.cornerRadii = floatArrayOf(
                pillRadius, pillRadius, 0f, 0f,
                0f, 0f, pillRadius, pillRadius
            )
        }
        val rightPart = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, rightColors).also {
            it.cornerRadii = floatArrayOf(
                0f, 0f, pillRadius, pillRadius,
                pillRadius, pillRadius, 0f, 0f
            )
        }
        return LinearDrawable(
            arrayListOf(
                ItemInfo(leftPart, 1),
                ItemInfo(rightPart, 1)
            )
        )
    }

    /**
     * Unilateral pills ignore the locus. Bilateral and bimodal pills take the left or right
     * gradient from the locus.
     */
    private fun getPillColors(laterality: Laterality, locus: Locus) =
        when (laterality) {
            is Laterality.Unilateral -> unilateralColors
            is Laterality.Bilateral, is Laterality.Bimodal -> when (locus) {
                Locus.LEFT -> leftColors
                Locus.RIGHT -> rightColors
            }
        }

    /**
     * Indicates the currently selected values for displayable loci.
     */
    override fun setControlValues(values: BiPair.Nullable<C>) {
        // Captured before super stores the new values, so the old values are still available for
        // reuse checks and for checkForceUpdate.
        val currentValues = this.values
        super.setControlValues(values)
        // Placed after super.setControlValues, which is why the old values were captured first.
        // The divider, the unified-column visibility and the branch below all depend on this
        // result.
        canUnify = checkCanUnify()
        setValuesEnabled(
            isValueEnabled(values.left),
            isValueEnabled(values.right)
        )
        updateButtonsContainerDivider()
        unifiedControl.setGone(!canUnify)
        when {
            canUnify -> run {
                // Uses the first synced locus if its value is available, and falls back to LEFT
                // otherwise. That side's value drives the whole unified column.
                val nextLocus = syncedLoci.firstOrNull()?.takeIf {
                    values[it]?.isAvailable == true
                } ?: Locus.LEFT
                val value = values[nextLocus]!!
                // The previous value is reused only when it has the same runtime class as the new
                // one; otherwise null is passed so the column treats the value as new.
                val oldValue = currentValues[nextLocus].takeIf { it?.javaClass == value.javaClass }
                val newValue = values[nextLocus]!!
                initControl(
                    oldValue,
                    newValue,
                    unifiedControl,
                    Nullable(getSelectedItem(Locus.LEFT), getSelectedItem(Locus.RIGHT)),
                    checkForceUpdate(currentValues, values),
                    getAvailableItems(newValue)
                )
            }
            else -> {
                // Only sides whose value is available are initialised. Each column receives only
                // its own side's selection.
                Locus.values.forEach { locus ->
                    values[locus]?.takeIf { it.isAvailable }?.run {
                        val currentSelectedValue = getSelectedItem(locus)
                        val oldValue = currentValues[locus]
                            .takeIf { it?.javaClass == this.javaClass }
                        val newValue = Nullable.create(locus, currentSelectedValue)
                        initControl(
                            oldValue,
                            this,
                            getControl(locus),
                            newValue,
                            checkForceUpdate(currentValues[locus], values[locus])
                        )
                    }
                }
            }
        }
        // Runs last because the spacing depends on canUnify and isUnilateral, which may have just
        // changed.
        updateButtonsOffset()
    }

    /**
     * Indicates the currently selected [Laterality] for displayable loci.
     */
    override var laterality: Laterality
        get() = super.laterality
        set(value) {
            // Acts only on a real change. It refreshes unification and dividers, but not the
            // unified column's visibility, which is set only in setControlValues.
            if (value != laterality) {
                super.laterality = value
                canUnify = checkCanUnify()
                updateButtonsContainerDivider()
            }
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Offsets depend only on width, so height-only changes skip the recalculation.
        if (w != oldw) {
            updateButtonsOffset()
        }
    }

    /**
     * Compares two values.
     *
     * @param value1 First value to compare for equality.
     * @param value2 Second value to compare for equality.
     */
    @Suppress("ProhibitedExceptionCaught")
    protected open fun compareByValue(value1: O?, value2: O?): Boolean = value1 == value2

    /**
     * Gets mapped control value.
     *
     * @param locus Target [Locus].
     * @param value [O] value to map.
     * @return Mapped [O] value for target [Locus].
     */
    @Suppress("UNUSED_PARAMETER")
    protected open fun getMappedValue(locus: Locus, value: O): O = value

    /**
     * Updates visibility of the title element.
     *
     * @param control Control which title visibility should be updated for.
     * @param value [ControlValue] to base visibility on.
     */
    protected abstract fun updateTitleVisibility(control: PillButtonsColumnView<C, O>, value: C?)

    /**
     * Number of columns to layout the buttons of a [PillButtonsColumnView].
     */
    protected abstract val columnsCount: Int

    /**
     * Returns list of available [O] buttons for the specified [ControlValue].
     */
    protected abstract fun getAvailableItems(value: C): List<O>

    /**
     * Returns currently selected locus value.
     */
    protected abstract fun getSelectedItem(locus: Locus): O?

    /**
     * Returns current selected value string for the given [Locus].
     */
    override fun getCurrentValueName(locus: Locus): CharSequence = getValueName(getSelectedItem(locus))

    /**
     * Returns a name for the given item.
     */
    protected abstract fun getValueName(item: O?): CharSequence

    /**
     * Indicates if values are enabled.
     */
    protected abstract fun isValueEnabled(value: C?): Boolean

    /**
     * Provides a [PillButtonsColumnView] which represent the given [Locus].
     */
    protected abstract fun getControl(locus: Locus): PillButtonsColumnView<C, O>

    /**
     * Provides a list of synced [Locus].
     */
    protected abstract val syncedLoci: List<Locus>

    /**
     * Checks values equality to determine if values has to be forcibly resets.
     */
    protected abstract fun checkForceUpdate(oldValue: C?, newValue: C?): Boolean

    /**
     * Returns split bilateral when the view is bilateral and the sides cannot be shown as one: not
     * unifiable, not exactly two synced loci, or different selections. Example: bilateral,
     * unifiable, both loci synced with equal selections returns the current laterality, which may
     * be non-split and then gives the two-coloured pill.
     */
    private fun preferredLaterality(): Laterality = if (isBilateral && (!canUnify || syncedLoci.size != 2 ||
        !compareByValue(getSelectedItem(Locus.LEFT), getSelectedItem(Locus.RIGHT)))
    ) {
        Laterality.Bilateral(true)
    } else {
        laterality
    }

    /**
     * Forces an update of the unified column if either side alone would force one.
     */
    private fun checkForceUpdate(oldValues: Nullable<C>, newValues: Nullable<C>): Boolean =
        Locus.values.any {
            checkForceUpdate(oldValues[it], newValues[it])
        }

    /**
     * A selection counts only for synced loci, so an unsynced side never marks a button in the
     * unified column.
     */
    private fun isLocusSelected(locus: Locus, item: O?) =
        locus in syncedLoci && compareByValue(item, getSelectedItem(locus))

    /**
     * Checks if side sets can be shown as unified.
     * @return True if can unify else false.
     */
    protected abstract fun checkCanUnify(): Boolean

    @Suppress("LongParameterList")
    private fun initControl(
        oldValue: C?,
        newValue: C,
        control: PillButtonsColumnView<C, O>,
        currentSelectedValue: Nullable<O>,
        isForceUpdate: Boolean,
        itemsList: List<O> = getAvailableItems(newValue)
    ) {
        // The column is shown and populated first; the title and layout flags are applied
        // afterwards from the same new value.
        control.showIfAvailable(newValue)
        control.populateValues(
            oldValue,
            newValue,
            itemsList,
            currentSelectedValue,
            isForceUpdate
        )
        updateTitleVisibility(control, newValue)
        control.columnsCount = columnsCount
        control.displayText = !buttonCompactMode
        // Content is centered in compact mode, or when a single column holds unilateral or unified
        // buttons.
        control.isButtonContentCentered = buttonCompactMode || ((isUnilateral || canUnify) && columnsCount == 1)
    }

    private fun getButtonContentDescription(
        laterality: Laterality,
        locus: Locus?,
        item: O,
        isSelected: Boolean
    ): String {
        // The extra "selected" text is added only for a selected item, and only when the enabled
        // TalkBack service is of type SAMSUNG_VOICE_ASSISTANT. A null accessibility manager or any
        // other service type adds nothing.
        val talkBackText = when {
            isSelected -> {
                context.getAccessibilityManager()
                    ?.getEnabledTalkBackService()
                    ?.let { talkBack ->
                        if (talkBack == TalkBackServiceType.SAMSUNG_VOICE_ASSISTANT) {
                            resources.getText(SharedR.string.control_pill_button_selected_cd)
                        } else {
                            null
                        }
                    }
            }

            else -> null
        }
        // Joins the optional selected text and the locus text with spaces, then a space, the value
        // name and a period. For unilateral the locus text is empty, so the part starts with a
        // space.
        return sequenceOf<CharSequence>()
            .plus(listOfNotNull(talkBackText))
            .plus("${getLocusString(laterality, locus)} ${getValueName(item)}.")
            .joinToString(" ")
    }

    /**
     * A unilateral layout uses a smaller inner gap (0.02) than other layouts (RATIO_INNER_OFFSET).
     */
    private val innerOffsetRatio: Float
        get() = if (isUnilateral) {
            0.02f
        } else {
            RATIO_INNER_OFFSET
        }

    /**
     * Bilateral text always ends with a period added here; bimodal text does not. A null locus
     * throws for split bilateral and for bimodal, so callers must pass a locus in those modes.
     */
    private fun getLocusString(laterality: Laterality, locus: Locus?): String =
        when (laterality) {
            is Laterality.Unilateral -> ""
            is Laterality.Bilateral -> if (laterality.split) {
                resources.getString(
                    when (locus) {
                        Locus.LEFT -> SharedR.string.locus_left
                        Locus.RIGHT -> SharedR.string.locus_right
                        null -> throw IllegalArgumentException("Locus can't be null in bilateral split mode.")
                    }
                )
            } else {
                resources.getString(SharedR.string.locus_both)
            } + "."
            is Laterality.Bimodal -> resources.getString(
                when (locus) {
                    Locus.LEFT -> SharedR.string.locus_left
                    Locus.RIGHT -> SharedR.string.locus_right
                    null -> throw IllegalArgumentException("Locus can't be null in bilateral split mode.")
                }
            )
        }

    /**
     * A unilateral or unified layout fits 2 pills per row; separate sides fit 4.
     */
    @Suppress("MagicNumber")
    private val maxItemsInRow: Int
        get() = if (isUnilateral || canUnify) 2 else 4

    /**
     * Width left after the minimum pill space, scaled up by 1/0.12 or 1/0.26 and capped at the
     * view width. Example: width 500, minimum 100 per pill, 4 per row gives (500 - 400) / 0.26 ≈
     * 384.6.
     */
    private val baseWidth: Float
        get() = min(
            width.toFloat(),
            (width - pillButtonMinDimensions * maxItemsInRow) / if (isUnilateral) {
                0.12f
            } else {
                0.26f
            }
        )

    /**
     * Truncated to whole pixels. With baseWidth 384.6 this gives 15.
     */
    private val itemSideOffset: Int
        get() = (baseWidth * RATIO_SIDE_OFFSET).toInt()

    /**
     * Truncated to whole pixels. With baseWidth 384.6 and the bilateral ratio this gives 9.
     */
    private val itemInnerOffset: Int
        get() = (baseWidth * innerOffsetRatio).toInt()

    /**
     * Compact mode hides button text and is used only when separate sides each use more than one
     * column.
     */
    private val buttonCompactMode: Boolean
        get() = !isUnilateral && !canUnify && columnsCount > 1

    /**
     * Gets currently displayed maximum buttons count.
     */
    protected val maxButtonsCount: Int
        get() {
            // The larger item count of the two sides; a missing side counts as 0.
            return max(
                values.left?.let { getAvailableItems(it).size } ?: 0,
                values.right?.let { getAvailableItems(it).size } ?: 0
            )
        }

    /**
     * Applies the same side and inner offsets to all five columns, including hidden ones, so they
     * are already correct when shown.
     */
    private fun updateButtonsOffset() {
        spapiControls.forEach { it.setItemOffset(itemSideOffset, itemInnerOffset) }
        haControls.forEach { it.setItemOffset(itemSideOffset, itemInnerOffset) }
        unifiedControl.setItemOffset(itemSideOffset, itemInnerOffset)
    }

    /**
     * The middle divider separates the two side columns. It is turned off when only one column is
     * visible (unilateral or unified).
     */
    private fun updateButtonsContainerDivider() {
        buttonsContainer.showDividers = when {
            isUnilateral || canUnify -> LinearLayout.SHOW_DIVIDER_NONE
            else -> LinearLayout.SHOW_DIVIDER_MIDDLE
        }
    }

    private companion object {
        private const val RATIO_SIDE_OFFSET = 0.04f
        /**
         * Inner gap ratio used for every layout except unilateral.
         */
        private const val RATIO_INNER_OFFSET = 0.024999999f
    }
}
