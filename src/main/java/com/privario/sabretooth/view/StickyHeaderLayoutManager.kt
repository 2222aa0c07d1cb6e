package com.privario.sabretooth.view

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privario.sabretooth.util.Deferrer
import com.privario.sabretooth.util.setInvisible
import kotlin.math.max
import kotlin.math.min

/**
 * Provides vertical sticky header functionality at the top of the RecyclerView with support for variable height views (different view types).
 * The implementation does not require adding an item decoration.
 *
 * Note that the min header height is used when the header should collapse, by the end of scrolling, this is the only part that's visible.
 *
 * @property irregularItemsCount number of irregular items.
 * @property headerMaxHeight maximum height of the header view in px.
 * @property headerMinHeight minimum height of the header view in px.
 * @property hasFooter indicates if the recycler view adapter has a footer.
 */
internal class StickyHeaderLayoutManager(
    private val irregularItemsCount: Int,
    private val headerMaxHeight: Int,
    var headerMinHeight: Int,
    val hasFooter: Boolean
) : RecyclerView.LayoutManager() {

    init {
        // The heights list below has irregularItemsCount + 1 slots.
        require(irregularItemsCount >= 0) { "irregularItemsCount must be >= 0 (was $irregularItemsCount)" }
    }

    private var decoratedHeaderWidth = 0

    private var decoratedChildHeight = 0
    private var decoratedChildWidth = 0

    private var decoratedFooterHeight = 0
    private var decoratedFooterWidth = 0

    /**
     * Keeps track of the header's scrolling position.
     * It always stays between the max scroll offset and 0.
     */
    var scrollingOffset = 0
        private set

    // Map of cached views that are currently attached, mapped by their position. It exists so we can properly recycle the views later.
    private val viewsCache = SparseArray<View>()

    // The list below contains all heights:
    // index 0 is reserved for the header and stays 0, non-zero index - heights of the irregular views
    private val irregularHeights: MutableList<Int> = MutableList(irregularItemsCount + 1) { 0 }

    /**
     * Returns start - 1, an empty range, when the next item's top is already below the bottom
     * edge.
     */
    private fun calculateEndPosition(itemCount: Int): Int {
        var currentPos = getStartPosition() - 1
        while (currentPos + 1 < itemCount && getChildTop(currentPos + 1) < height) {
            currentPos += 1
        }
        return currentPos
    }

    private fun calculateScrollForPosition(position: Int): Int {
        // Scroll will differ based on number of irregular items,
        // e.g. if they all will have the same height, result is going to be easily calculated.

        return 0
            // Taking all irregular views
            .run {
                if (position > 0) {
                    this -
                            (headerMaxHeight - headerMinHeight + // First get max height and subtract min header height, in order to get the max scrolling possible
                                    irregularHeights.asSequence() // Calculated in [setupIrregularItemsDimensions]
                                        .filter { it > 0 } // Skips the header slot at index 0, which always stays 0
                                        .take(position - 1) // However, if position is 1 it means we want the first useful irregular view to be visible at top
                                        .sum()
                                    )
                } else {
                    this
                }
            }
            // At this point we have a portion of irregular items away from the screen, lets fill the gaps using regular items
            .run {
                // The adjustment below subtracts one row height for each regular item before
                // position, so that position ends up at the top.
                if (position > irregularItemsCount) {
                    this - decoratedChildHeight * max(0, (position - irregularItemsCount - 1)) // Subtract total height, as long we have something to scroll
                } else {
                    this
                }
            }
            // And the exception for the footer
            .run {
                if (hasFooter && position == itemCount - 1) {
                    this - decoratedFooterHeight
                } else {
                    this
                }
            }
            .coerceIn(maxScrolling, 0)
    }

    /**
     * Fill container with item views.
     */
    private fun fill(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Re-clamps into [maxScrolling, 0], since maxScrolling shrinks when the size or item count
        // changes.
        scrollingOffset = min(0, max(maxScrolling, scrollingOffset)) // Check scrolling offset, can be different after resizing

        // Cache all currently attached views before filling them: we will first try to find if some of the required views are already attached to window, so we can reuse them
        viewsCache.clear()
        // Attached views are cached by adapter position and detached, so views still on screen are
        // reattached without being rebound.
        if (0 != childCount) {
            (0..(childCount - 1)).forEach { i ->
                val view = getChildAt(i)!!
                val lp = view.layoutParams as RecyclerView.LayoutParams
                viewsCache.put(lp.viewAdapterPosition, view)
            }

            (0..(viewsCache.size() - 1)).forEach { i ->
                detachView(viewsCache.valueAt(i))
            }
        }

        // The header is always laid out at position 0 and removed from the cache, so it is not
        // recycled below.
        layoutHeader(recycler, state, viewsCache[0])
        viewsCache.remove(0)

        val end = calculateEndPosition(state.itemCount)

        for (i in getStartPosition()..end) {
            // The start position can run past the last item, so positions are bounds-checked.
            if (i in 0 until state.itemCount) {
                val view = with(viewsCache[i]) {
                    if (this != null) {
                        viewsCache.remove(i)
                        attachView(this)
                        this
                    } else {
                        // Only new views are measured; reattached views keep their earlier
                        // measurement.
                        val view = recycler.getViewForPosition(i)
                        addView(view)
                        measureChildWithMargins(view, 0, 0)
                        view
                    }
                }

                val top = getChildTop(i)
                val bottom = getChildBottom(i)

                layoutDecorated(view, 0, top, getChildDecoratedWidth(i), bottom)
                // Clips off the part hidden under the header, from clamp(headerHeight - top, 0,
                // measuredHeight) down. A view at top 120 under a 150 header is clipped from 30.
                view.clipBounds = (view.clipBounds ?: Rect()).apply {
                    set(0, (min(view.measuredHeight, max(0, headerHeight - view.top))), view.measuredWidth, view.measuredHeight)
                }

                // A view fully covered by the header is hidden.
                view.setInvisible(view.clipBounds.height() == 0)
            }
        }

        // Recycle remaining views
        (0..(viewsCache.size() - 1)).forEach { i ->
            recycler.recycleView(viewsCache.valueAt(i))
        }
    }

    private fun getChildBottom(position: Int) = getChildTop(position) + getChildDecoratedHeight(position)

    private fun getChildDecoratedHeight(position: Int) = when {
        position == 0 -> headerHeight
        position in 1..irregularItemsCount -> irregularHeights[position]
        hasFooter && position == itemCount - 1 -> decoratedFooterHeight
        else -> decoratedChildHeight
    }

    private fun getChildDecoratedWidth(position: Int) = when {
        // The header and the irregular items share the header's width.
        position <= irregularItemsCount -> decoratedHeaderWidth
        hasFooter && position == itemCount - 1 -> decoratedFooterWidth
        else -> decoratedChildWidth
    }

    /**
     * The first regular item, irregularItemsCount + 1, maps to 0.
     */
    private fun getChildRelativePosition(position: Int) = position - irregularHeights.size

    private fun getChildTop(position: Int) = when {
        position == 0 -> 0
        else -> headerHeight + min(0, headerMaxHeight - headerMinHeight + scrollingOffset) + // Include header's scrolling offset
                if (position <= irregularItemsCount)
                    // Index 0 stays 0, so position 1 starts right under the header and position 2
                    // starts after heights[1].
                    irregularHeights.take(position).sum()
                else
                    irregularTotalHeight + getChildRelativePosition(position) * decoratedChildHeight
    }

    private val irregularTotalHeight get() = irregularHeights.sum()

    /**
     * Never positive. Height 1000 with header 300, irregular 400, ten rows of 60 and a footer of
     * 80 gives 1000 - 1380 = -380. When everything fits, the result is 0.
     */
    private val maxScrolling
        get() =
            min(
                0, height - (
                        headerMaxHeight + // Header
                                irregularTotalHeight + // Irregular items
                                decoratedChildHeight * max(0, regularItemsCount - 1) + // Regular items
                                run {
                                    if (hasFooter) decoratedFooterHeight else 0
                                } // Footer
                        )
            )

    /**
     * With 14 items, 2 irregular items and a footer, this is 11: ten rows plus the header.
     */
    private val regularItemsCount: Int
        get() = itemCount - irregularItemsCount - when {
            hasFooter -> 1
            else -> 0
        }

    /**
     * Determines the initial position, let's say we end up at position 0 while scrolled 200px down. In that case, the algorithm will determine the position that's visible and close to the top of the scroller.
     */
    private fun getStartPosition(): Int {
        val firstIrregularItemPosition = irregularItemsCount + 1 // Smallest position for regular item
        return when {
            // With no irregular heights measured, the fill starts right after the header.
            irregularTotalHeight == 0 -> 1
            // This always finds a match, because irregularItemsCount itself satisfies the
            // condition.
            getChildBottom(irregularItemsCount) > headerHeight -> (1..irregularItemsCount).first { position -> getChildBottom(position) > headerHeight }
            else -> when {
                // Guards the division below until regular rows have been measured.
                decoratedChildHeight == 0 -> firstIrregularItemPosition
                else -> {
                    val distanceFromTop = headerHeight - getChildTop(firstIrregularItemPosition)
                    // With headerHeight 100, the first row top at -50 and rows of 60,
                    // distanceFromTop is 150, giving first + 2.
                    firstIrregularItemPosition + distanceFromTop / decoratedChildHeight
                }
            }
        }
    }

    /**
     * Invoke the layout of the header in the sticky header's specified position and [headerHeight] based on current [scrollingOffset].
     */
    private fun layoutHeader(recycler: RecyclerView.Recycler, state: RecyclerView.State, v: View?) {
        if (0 == state.itemCount) {
            return
        }

        val header = v ?: let { recycler.getViewForPosition(0).apply { addView(this) } }
        // Layout params follow the collapsing height, so the header view measures to the current
        // headerHeight.
        if (header.layoutParams.height != headerHeight) {
            header.layoutParams = header.layoutParams.apply { height = headerHeight }
        }

        measureChildWithMargins(header, 0, 0)
        layoutDecorated(header, 0, 0, header.measuredWidth, headerHeight)

        // A cached header is reattached; a new one was already added above.
        if (null != v) attachView(v)
    }

    private fun measureChildAt(position: Int, recycler: RecyclerView.Recycler) =
        Deferrer().let { deferrer ->
            try {
                // Scrapping is queued before addView and released in finally, so a view measured
                // here never stays attached.
                recycler.getViewForPosition(position).let { view ->
                    deferrer.defer { detachAndScrapView(view, recycler) }
                    addView(view)
                    measureChildWithMargins(view, 0, 0)
                    Pair(getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view))
                }
            } finally {
                deferrer.done()
            }
        }

    private fun setupHeaderDimensions(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Header and footer sizes are measured once, while the width is still 0. The footer is the
        // last adapter position.
        if (0 != state.itemCount && 0 == decoratedHeaderWidth) {
            decoratedHeaderWidth = measureChildAt(0, recycler).first

            if (hasFooter) {
                with(measureChildAt(state.itemCount - 1, recycler)) {
                    decoratedFooterWidth = first
                    decoratedFooterHeight = second
                }
            }
        }
    }

    private fun setupIrregularItemsDimensions(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        (1..irregularItemsCount).forEach { position ->
            if (state.itemCount > position) {
                irregularHeights[position] = measureChildAt(position, recycler).second
            }
        }
    }

    private fun setupItemsDimensions(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val firstItemPosition = irregularItemsCount + 1
        // Only one regular item, the first, is measured; every regular row is assumed to share its
        // size. The footer is excluded from the count.
        if (state.itemCount - (if (hasFooter) 1 else 0) > firstItemPosition && (0 == decoratedChildHeight || 0 == decoratedChildWidth)) {
            with(measureChildAt(firstItemPosition, recycler)) {
                decoratedChildWidth = first
                decoratedChildHeight = second
            }
        }
    }

    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = true

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = height

    /**
     * scrollingOffset is 0 or negative, so the reported offset is non-negative.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State) = -scrollingOffset

    /**
     * When content overflows, this equals the total content height.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State) = height - maxScrolling

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Collapses with the scroll and never leaves [headerMinHeight, headerMaxHeight]. With max 300
     * and min 100, an offset of -150 gives 150 and an offset of -250 gives 100.
     */
    val headerHeight get() = max(headerMinHeight, min(headerMaxHeight, headerMaxHeight + scrollingOffset))

    /**
     * The header, index 0, is always reported first.
     */
    val visibleViewsIndexes
        get() = sequenceOf(0) +
                (getStartPosition()..calculateEndPosition(itemCount)).asSequence()

    override fun isAutoMeasureEnabled() = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        when {
            0 == state.itemCount -> {
                detachAndScrapAttachedViews(recycler)
                return
            }

            // A pre-layout pass with nothing attached has nothing to record.
            0 == childCount && state.isPreLayout -> return
        }

        // Measuring adds views, so it runs before everything is scrapped and refilled.
        setupIrregularItemsDimensions(recycler, state)
        setupItemsDimensions(recycler, state)
        setupHeaderDimensions(recycler, state)

        detachAndScrapAttachedViews(recycler)

        fill(recycler, state)
    }

    override fun scrollToPosition(position: Int) {
        scrollingOffset = calculateScrollForPosition(position)
        requestLayout()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Nothing scrolls when no views are attached or the content fits.
        if (0 == childCount || 0 == maxScrolling) {
            return 0
        }

        val diff = when {
            // Scrolling all the way down
            dy > 0 ->
                when {
                    // With offset -300, max -380 and dy 100, the diff is -80, stopping at
                    // maxScrolling.
                    maxScrolling < (scrollingOffset + dy) -> max(-dy, maxScrolling - scrollingOffset)
                    else -> -dy
                }
            // Scrolling all the way up
            else ->
                when {
                    // With offset -30 and dy -50, the diff is 30, stopping at 0.
                    0 < scrollingOffset - dy -> min(-dy, -scrollingOffset)
                    else -> -dy
                }
        }

        // Shift the attached children by the diff.
        offsetChildrenVertical(diff)

        // Update current scrolling position
        scrollingOffset = min(0, max(maxScrolling, scrollingOffset + diff))

        // Re-inflate views based on the updated scrolling offset
        fill(recycler, state)

        // Return the inverse of the diff in order to pull back the diff
        return -diff
    }

    override fun supportsPredictiveItemAnimations() = false
}
