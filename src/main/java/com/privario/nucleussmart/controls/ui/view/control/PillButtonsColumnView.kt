/*
 * Abstract FrameLayout that shows a title, a separator, an empty-list message, an availability
 * cover and a vertical grid of pill buttons in a RecyclerView with an adjustable column count.
 * Callers push state through populateValues, which keeps the previous value, items and selection,
 * stores the new ones, and then lets a subclass-supplied DiffUtil callback compare old with new
 * before the adapter's items are swapped. Each button is bound through bindButton, which asks
 * abstract hooks for icon, text, badge and selectability, and needs both
 * contentDescriptionDelegate and backgroundDelegate set before any button binds. An inner item
 * decoration pads outer columns with the side offset and inner edges with the inner offset.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewPillButtonsColumnBinding
import com.privario.nucleussmart.controls.ui.adapter.PillButtonsAdapter
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.util.isLayoutRtl
import com.privario.sabretooth.util.offsetHorizontally
import com.privario.sabretooth.util.setGone

@StabilityInferred(parameters = 0)
abstract class PillButtonsColumnView<C : ControlValue, O : Any>(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflates with this view as parent; the first access happens in init, so the child views
     * exist before any property setter can run.
     */
    protected val binding: ViewPillButtonsColumnBinding by lazy {
        ViewPillButtonsColumnBinding.inflate(LayoutInflater.from(context), this)
    }

    private val itemDecoration = PillButtonItemDecorator()

    private val layoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)

    private var items: List<O> = emptyList()
    /**
     * Starts empty, so no button shows as selected until populateValues supplies a selection.
     */
    private var selectedItems = BiPair.Nullable<O>()

    @StringRes
    var titleResId: Int = SharedR.string.audio_source_phone_clip
        set(value) {
            if (field == value) return
            field = value
            binding.txtTitleControl.run {
                setText(value)
                // The description is copied from the resolved title text; a later
                // titleContentDescriptionResId overrides it until titleResId changes again.
                contentDescription = text
            }
        }

    @StringRes
    var titleContentDescriptionResId: Int = SharedR.string.audio_source_phone_clip
        set(value) {
            if (field == value) return
            field = value
            binding.txtTitleControl.contentDescription = resources.getText(value)
        }

    @DrawableRes
    var titleIconResId: Int = R.drawable.ic_audio_source_phoneclip_small
        set(value) {
            if (field == value) return
            field = value

            val iconSize =
                resources.getDimensionPixelSize(SharedR.dimen.control_pill_icon_dimensions)
            val drawable = DrawingUtils.getMutatedDrawable(context, value)
            // setCompoundDrawablesRelative uses the drawable's current bounds, so they are set to
            // the shared square icon size first.
            drawable.setBounds(0, 0, iconSize, iconSize)
            binding.txtTitleControl.setCompoundDrawablesRelative(drawable, null, null, null)
        }

    var isTitleEnabled: Boolean = true
        set(value) {
            if (field == value) return
            field = value

            // Only the title is dimmed or restored; the buttons take their enabled state from
            // isSelectable.
            val alpha = getControlEnabledAlpha(value)
            binding.txtTitleControl.alpha = alpha
        }

    /**
     * Control's value.
     */
    protected var value: C? = null
        private set

    /**
     * Resolved on every access by casting the RecyclerView's adapter, which init installs.
     */
    protected val adapter: PillButtonsAdapter<O>
        get() = getTypedAdapter(binding.recyclerControl)

    var columnsCount: Int
        get() = layoutManager.spanCount
        set(value) {
            // getItemOffsets reads spanCount at layout time, so edge padding follows the new
            // column count on the next layout.
            layoutManager.spanCount = value
        }

    var emptyListMessage: CharSequence?
        get() = binding.txtEmptyListControl.text
        set(value) {
            if (binding.txtEmptyListControl.text == value) return
            binding.txtEmptyListControl.text = value
        }

    var emptyListMessageGone: Boolean
        get() = binding.txtEmptyListControl.isGone
        set(value) {
            binding.txtEmptyListControl.setGone(value)
        }

    var titleVisibility: Int
        get() = binding.txtTitleControl.visibility
        set(value) {
            binding.txtTitleControl.visibility = value
        }

    var isSeparatorGone: Boolean
        get() = binding.separatorControl.isGone
        set(value) {
            binding.separatorControl.setGone(value)
        }

    var isButtonContentCentered = false
        set(value) {
            if (field == value) return
            field = value
            // A full rebind is needed because bindButton reads this flag for every visible button.
            adapter.notifyDataSetChanged()
        }

    var displayText = false
        set(value) {
            if (field == value) return
            field = value
            adapter.notifyDataSetChanged()
        }

    var contentDescriptionDelegate: ((item: O, position: Int) -> String?)? = null

    var backgroundDelegate: ((item: O, hasDoubleDisplayContent: Boolean) -> Drawable?)? = null

    var onPillButtonSelectionChangeListener: ((newSelection: O) -> Unit)? = null

    private var itemInnerOffset = 0
    private var itemSideOffset = 0

    init {
        binding.run {
            recyclerControl.addItemDecoration(itemDecoration)
            recyclerControl.layoutManager = layoutManager
            // Binding is routed through bindButton so subclasses can extend it.
            recyclerControl.adapter = PillButtonsAdapter<O>(context) { button, item, position ->
                bindButton(button, item, position)
            }
            // With no item animator, diff results apply at once without change animations.
            recyclerControl.itemAnimator = null
        }
    }

    protected open fun bindButton(button: PillButtonView, item: O, position: Int) {
        button.apply {
            // Selection is matched through compareItem, so subclasses can decide what counts as
            // the same item.
            val isSelected = selectedItems.any { compareItem(it, item) }

            this.isSelected = isSelected
            isEnabled = isSelectable(item)

            // An already selected item is not reported again unless two items are selected
            setOnSelectedListener {
                // With selection {A}, tapping A reports nothing and tapping B reports B; with
                // selection {A, B}, tapping either reports it, so the caller can reduce the pair.
                if (selectedItems.count() == 2 || !selectedItems.contains(item)) {
                    onPillButtonSelectionChangeListener?.invoke(item)
                }
            }

            val text = getText(item)

            icon = getIcon(item).run { DrawingUtils.getMutatedDrawable(context, this) }
            // The text is computed regardless, but shown only when displayText is true.
            this.text = if (displayText) text else ""
            badgeText = getBadgeText(item)
            isContentCentered = isButtonContentCentered
            // The !! throws a NullPointerException if the delegate is unset when a button binds.
            contentDescription = contentDescriptionDelegate!!.invoke(item, position)

            // Runs after badgeText is assigned, so the delegate sees the badge visibility for this
            // item.
            background = backgroundDelegate!!.invoke(item, isBadgeVisible)
        }
    }

    @DrawableRes
    protected abstract fun getIcon(item: O): Int

    protected abstract fun isSelectable(buttonValue: O): Boolean

    /**
     * Default uses equals, so two nulls compare equal.
     */
    protected open fun compareItem(item1: O?, item2: O?) = item1 == item2

    protected abstract fun getText(item: O): CharSequence?

    protected abstract fun getBadgeText(item: O): CharSequence?

    protected abstract fun createDiffCallback(
        oldValue: C?,
        newValue: C,
        forceUpdate: Boolean,
        oldItems: List<O>,
        newItems: List<O>,
        oldSelectedItems: BiPair.Nullable<O>,
        selectedItems: BiPair.Nullable<O>
    ): DiffUtil.Callback

    private fun updateList(
        oldValue: C?,
        value: C,
        oldItems: List<O>?,
        newItems: List<O>,
        oldSelectedItems: BiPair.Nullable<O>,
        selectedItems: BiPair.Nullable<O>,
        forceUpdate: Boolean
    ) {
        // A null old list is treated as empty, so the diff reports every new item as inserted.
        val diffResult = createDiffCallback(
            oldValue,
            value,
            forceUpdate,
            oldItems ?: emptyList(),
            newItems,
            oldSelectedItems,
            selectedItems
        ).let {
            DiffUtil.calculateDiff(it)
        }

        // The diff is calculated against the old items first; the list is replaced before dispatch
        // so rebinds triggered by the updates read the new items.
        adapter.items.apply {
            clear()
            addAll(newItems)
        }
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * Set the item side offset and inner offset
     * @param sideOffset the offset on the outer side of the first and last column
     * @param innerOffset the offset between items
     */
    fun setItemOffset(sideOffset: Int, innerOffset: Int) {
        // Unchanged offsets skip the decoration invalidation.
        if (itemSideOffset == sideOffset && itemInnerOffset == innerOffset) return

        itemSideOffset = sideOffset
        itemInnerOffset = innerOffset
        // Posted so the invalidation runs on a later pass of the view's message queue instead of
        // during the current call.
        post { binding.recyclerControl.invalidateItemDecorations() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new width needs the offsets recomputed for every child.
        binding.recyclerControl.invalidateItemDecorations()

        /*
         * The separator line is aligned with the outer edges of the grid.
         */
        binding.separatorControl.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Both margins equal the side offset so the separator lines up with the outer
                // edges of the first and last columns.
                rightMargin = itemSideOffset
                leftMargin = itemSideOffset
            }
        }
    }

    private inner class PillButtonItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            // With spanCount 3, span 0 gets the side offset on its start edge and the inner offset
            // on its end, span 1 gets inner on both, and span 2 gets inner then side; with
            // spanCount 1, both edges get the side offset.
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, layoutManager.spanCount)

            // The third argument passes whether the layout is left-to-right, so the start and end
            // edges follow the layout direction.
            outRect.offsetHorizontally(
                if (spanIndex == 0) itemSideOffset else itemInnerOffset,
                if (spanIndex == spanCount - 1) itemSideOffset else itemInnerOffset,
                parent.isLayoutRtl.not()
            )
        }
    }

    /**
     * Populate values to the control.
     *
     * @param oldValue The old value.
     * @param newValue The new value.
     * @param newItems The new items to display. Can be empty if nothing should be displayed.
     * @param newSelectedItems The items to display as selected.
     * @param forceUpdate Whether the buttons need to be forced to update.
     */
    fun populateValues(
        oldValue: C?,
        newValue: C,
        newItems: List<O>,
        newSelectedItems: BiPair.Nullable<O>,
        forceUpdate: Boolean
    ) {
        // The previous state is captured before being overwritten so the diff callback can compare
        // old and new.
        val oldSelectedItems = selectedItems
        val oldItems = this.items
        items = newItems
        value = newValue
        selectedItems = newSelectedItems

        binding.apply {
            val noDataVisible = value == null
            // An empty item list hides the grid; the empty-list message has its own visibility
            // through emptyListMessageGone.
            recyclerControl.setGone(noDataVisible || items.isEmpty())

            if (value == null) return@apply
            updateList(
                oldValue,
                newValue,
                oldItems,
                items,
                oldSelectedItems,
                newSelectedItems,
                forceUpdate
            )
        }
    }

    /**
     * Show the view if the passed [value] is available.
     * Otherwise, block the user interactions.
     *
     * @param value The value used to inform about the control availability.
     */
    fun showIfAvailable(value: C?) {
        // A null value counts as unavailable.
        val isAvailable = value?.isAvailable == true

        binding.unknownCover.setGone(isAvailable)
        // While shown, the cover is clickable so it takes touches instead of the buttons beneath
        // it.
        binding.unknownCover.isClickable = !isAvailable
    }

    /**
     * Set the title icon and text programmatically
     * @param icon the icon
     * @param text the text
     */
    fun setTitle(icon: Drawable, text: CharSequence) {
        // The stored resource ids are left unchanged, so a later assignment of the same id is
        // ignored by the setter's equality check and this title stays; the icon needs bounds set
        // beforehand.
        binding.txtTitleControl.apply {
            setText(text)
            setCompoundDrawablesRelative(icon, null, null, null)
        }
    }

    private companion object {
        /**
         * The cast is unchecked because generic types are erased at runtime; this works only while
         * the adapter is the PillButtonsAdapter installed in init.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> getTypedAdapter(recycler: RecyclerView): PillButtonsAdapter<T> =
            recycler.adapter as PillButtonsAdapter<T>
    }
}
