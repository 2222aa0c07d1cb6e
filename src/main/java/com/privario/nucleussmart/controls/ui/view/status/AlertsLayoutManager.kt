/*
 * Lays out a RecyclerView as a vertical stack of equal-height rows and animates insertions and
 * removals by setting translationY on the views it places. The row size comes from the tallest
 * item. Scrolling is kept as a non-positive scrollingOffset, clamped between maxScrollOffset and
 * zero, and the first visible position and its pixel offset are derived from it. onLayoutChildren
 * scraps the attached views, measures the items, and hands off to fill, which rebuilds the visible
 * window and then places disappearing scrap views and rows appearing from above. Ranges recorded
 * by onItemsAdded shift the window and mark sliding rows until onLayoutCompleted clears them.
 */
package com.privario.nucleussmart.controls.ui.view.status

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AlertsLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Size of every row, copied from the tallest item in setupItemDimensions; zero before the
     * first layout, which the derived getters check before dividing.
     */
    private var decoratedChildWidth: Int = 0
    private var decoratedChildHeight: Int = 0

    private val layoutState: LayoutState = LayoutState()
    /**
     * Maps a start position to the number of items inserted there since the last completed layout;
     * a second insertion at the same start replaces the earlier count.
     */
    private val addedItems = SparseIntArray()
    /**
     * Old positions of scrapped items forming an unbroken run that ends at the last adapter
     * position, rebuilt on each fillDisappearing call.
     */
    private val removedAtEndPositions = SparseBooleanArray()
    /**
     * Attached views keyed by adapter position at the start of fill; reused entries are removed,
     * and whatever is left is recycled at the end of fill.
     */
    private val viewsCache = SparseArray<View>()

    private val persistedViews = ArrayList<View>()
    private val addedViews = ArrayList<View>()
    /**
     * Holders laid out as disappearing; cleanRemovingViews keeps them only while they are attached
     * and still marked removed, and their raw bounds widen calculateContentHeight.
     */
    private val disappearingViews = ArrayList<RecyclerView.ViewHolder>()

    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = true

    override fun computeVerticalScrollExtent(state: State) = height

    override fun computeVerticalScrollOffset(state: State) = -layoutState.scrollingOffset

    /**
     * scrollingOffset runs from maxScrollOffset up to 0, so the range works out to the content
     * height when the content is taller than the view: height 500 and ten rows of 100 give
     * maxScrollOffset -500 and a range of 1000.
     */
    override fun computeVerticalScrollRange(state: State) = height - maxScrollOffset

    override fun generateDefaultLayoutParams() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * With auto-measure off, onMeasure below sets the size: an exact spec is kept, otherwise the
     * content height, clamped to the spec's size when it has one.
     */
    override fun isAutoMeasureEnabled() = false

    /**
     * Only the start and count are kept; fill uses them to shift the window and to mark rows that
     * slide in.
     */
    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        addedItems.put(positionStart, itemCount)
    }

    override fun onLayoutChildren(recycler: Recycler, state: State) {
        var removedPositions: SparseBooleanArray? = null

        // With no items, every attached view is scrapped, and the stored row size and scroll
        // offset are left unchanged.
        if (state.itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }

        // A pre-layout with nothing attached has no old positions to animate from.
        if (childCount == 0 && state.isPreLayout) {
            return
        }

        // Collects the layout positions of items being removed; fill skips past them and
        // fillDisappearing counts them.
        if (state.isPreLayout) {
            removedPositions = SparseBooleanArray(childCount)

            for (i in 0 until childCount) {
                val layoutParams = getChildAt(i)!!.layoutParams as LayoutParams
                if (layoutParams.isItemRemoved) {
                    removedPositions.put(layoutParams.viewLayoutPosition, true)
                }
            }
        }

        // Scrapping comes first because setupItemDimensions adds a view for every item and scraps
        // them again, so that fill can reuse them.
        detachAndScrapAttachedViews(recycler)

        setupItemDimensions(recycler, state)
        fill(recycler, state, removedPositions)
    }

    override fun onLayoutCompleted(state: State) {
        super.onLayoutCompleted(state)
        // After the layout pass the inserted ranges no longer shift positions, so they are
        // forgotten.
        addedItems.clear()
    }

    override fun onMeasure(recycler: Recycler, state: State, widthSpec: Int, heightSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightSpec)
        val widthSize = MeasureSpec.getSize(widthSpec)
        val heightSize = MeasureSpec.getSize(heightSpec)

        // AT_MOST takes the smaller of the spec and the content height; for example, 600 against
        // five rows of 100 gives 500.
        layoutState.height = when {
            heightMode == MeasureSpec.EXACTLY -> heightSize
            heightMode == MeasureSpec.UNSPECIFIED -> calculateContentHeight()
            else -> min(heightSize, calculateContentHeight())
        }

        // maxHeight bounds how many rows visibleChildCount asks for, even when layoutState.height
        // is smaller.
        layoutState.maxHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> min(heightSize, itemCount * decoratedChildHeight)
            MeasureSpec.EXACTLY -> heightSize
            else -> itemCount * decoratedChildHeight
        }

        setMeasuredDimension(widthSize, layoutState.height)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int {
        if (childCount == 0 || maxScrollOffset == 0) {
            return 0
        }

        // A positive dy scrolls toward the end, so the children move by the opposite amount,
        // newDy.
        val isScrollUpTop = layoutState.scrollingOffset - dy > 0
        val isScrollDownBottom = maxScrollOffset < layoutState.scrollingOffset + dy

        // Clamps the move at either end. With scrollingOffset -400, maxScrollOffset -500 and dy
        // 300, newDy is max(-300, -100) = -100, and the method reports 100 px consumed.
        val newDy = if (dy > 0) {
            if (isScrollDownBottom) max(-dy, maxScrollOffset - layoutState.scrollingOffset) else -dy
        } else {
            if (isScrollUpTop) min(-dy, -layoutState.scrollingOffset) else -dy
        }

        offsetChildrenVertical(newDy)

        layoutState.scrollingOffset = min(0, max(maxScrollOffset, layoutState.scrollingOffset + newDy))

        // Ends running item animations so that insertion and removal translations do not carry on
        // while the rows are being moved.
        for (i in 0 until childCount) {
            endAnimation(getChildAt(i))
        }

        // fill is called with null here, which works only because scrolling does not happen during
        // a pre-layout pass.
        fill(recycler, state, null)

        return -newDy
    }

    override fun supportsPredictiveItemAnimations() = true

    /**
     * Returns the union of the bounds of the attached children and the disappearing views; both
     * ends start at 0, so the result always includes the top edge.
     */
    private fun calculateContentHeight(): Int {
        var topPos = 0
        var bottomPos = 0

        // widens the bounds so that they include the given view
        val includeView = { view: View, isRemovingView: Boolean ->
            val viewTop = if (isRemovingView) view.top else getDecoratedTop(view)
            val viewBottom = if (isRemovingView) view.bottom else getDecoratedBottom(view)
            topPos = min(topPos, viewTop)
            bottomPos = max(bottomPos, viewBottom)
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            includeView(child, false)
        }

        for (vh in disappearingViews) {
            includeView(vh.itemView, true)
        }

        // With nothing attached, the estimate is one row per item, and at least one row.
        return if (childCount == 0) max(itemCount, 1) * decoratedChildHeight else bottomPos - topPos
    }

    private val contentHeight: Int
        get() = itemCount * decoratedChildHeight

    /**
     * Kotlin's % keeps the sign of the dividend, so this lies in (-rowHeight, 0]: an offset of
     * -250 with rows of 100 gives -50, and firstVisiblePosition becomes 2.
     */
    private val firstVisibleOffset
        get() = if (decoratedChildHeight == 0) 0 else layoutState.scrollingOffset % decoratedChildHeight

    private val firstVisiblePosition
        get() = if (decoratedChildHeight == 0) 0 else abs(layoutState.scrollingOffset) / decoratedChildHeight

    /**
     * Negative by the amount that the content is taller than the measured height, otherwise 0.
     */
    private val maxScrollOffset
        get() = min(0, layoutState.height - contentHeight)

    private val visibleChildCount
        get() = if (decoratedChildHeight == 0) {
            0
        } else {
            // The partial first row is added to the height, so maxHeight 500 with an offset of -50
            // gives 550 / 100, which rounds up to 6 rows.
            getItemsInHeight(layoutState.maxHeight - firstVisibleOffset, decoratedChildHeight, itemCount)
        }

    private fun cleanRemovingViews() {
        var i = 0

        while (i < disappearingViews.size) {
            val vh = disappearingViews[i]
            val isDetached = !vh.itemView.isAttachedToWindow

            val layoutParams = vh.itemView.layoutParams as LayoutParams
            // After remove, i is decremented so that the element that shifted into slot i is
            // checked next.
            if (!layoutParams.isItemRemoved || isDetached) {
                disappearingViews.remove(vh)
                i--
            }

            i++
        }
    }

    private fun fill(recycler: Recycler, state: State, removedPositions: SparseBooleanArray?) {
        cleanRemovingViews()
        viewsCache.clear()

        // Cached views are detached, not recycled, so they can be attached again without being
        // rebound.
        if (childCount != 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val lp = child.layoutParams as RecyclerView.LayoutParams
                viewsCache.put(lp.viewAdapterPosition, child)
            }

            for (i in 0 until viewsCache.size()) {
                detachView(viewsCache.valueAt(i))
            }
        }

        // Re-clamps the offset, because the height or item count may have changed since the last
        // scroll.
        layoutState.scrollingOffset = min(0, max(maxScrollOffset, layoutState.scrollingOffset))

        // number of items added at or before the first visible position
        val startItemPosition = (0 until addedItems.size())
            .map { addedItems.keyAt(it) }
            .filter { it <= firstVisiblePosition }
            .sumOf { addedItems[it] }

        // Insertions at or before the first visible row push the window down: with {0: 2} and
        // firstVisiblePosition 3, the window starts at 5.
        val startPosition = max(0, firstVisiblePosition + startItemPosition)
        // The end is inclusive, so the window holds one row more than visibleChildCount.
        val endPosition = min(state.itemCount - 1, startPosition + visibleChildCount)

        persistedViews.clear()
        addedViews.clear()

        // fill visible children
        if (startPosition <= endPosition) {
            // Consecutive inserted rows build up an upward translation; for example, a run of two
            // inserted rows starting past position 0 gets -h and then -2h.
            var appearingItemIndex = 0
            var canIncrementYPos = true
            var yPos = 0f

            for (i in startPosition..endPosition) {
                var realPosition = i

                var isAdded = false
                for (index in 0 until addedItems.size()) {
                    val key = addedItems.keyAt(index)
                    val value = addedItems.valueAt(index)
                    if (key <= i && i < (key + value)) {
                        isAdded = true
                        break
                    }
                }

                if (state.isPreLayout) {
                    // The sequence is lazy and reads realPosition while it grows, so removed keys,
                    // which are in ascending order, chain: removed {2, 3} maps row 2 to 2, then 3,
                    // then 4.
                    val removingItems = (0 until removedPositions!!.size()).asSequence().filter { index ->
                        removedPositions.valueAt(index) && removedPositions.keyAt(index) <= realPosition
                    }

                    for (item in removingItems) {
                        realPosition++
                    }
                }

                if (realPosition >= 0 && realPosition < state.itemCount) {

                    val view = if (isAdded) {
                        if (canIncrementYPos) {
                            canIncrementYPos = false
                            appearingItemIndex = 0
                        }

                        appearingItemIndex += 1
                        yPos -= decoratedChildHeight.toFloat()

                        // Inserted rows always get a fresh view, measured now and attached at the
                        // end of fill.
                        recycler.getViewForPosition(realPosition).also {
                            addView(it)
                            measureChildWithMargins(it, 0, 0)
                            detachView(it)
                        }
                    } else {
                        (viewsCache.get(realPosition)?.also {
                            // Removed from the cache so the reused view is not recycled at the end
                            // of fill.
                            viewsCache.remove(realPosition)
                        } ?: recycler.getViewForPosition(realPosition).also {
                            addView(it)
                            measureChildWithMargins(it, 0, 0)
                            detachView(it)
                        }).also {
                            canIncrementYPos = true
                            yPos = (-appearingItemIndex).toFloat() * decoratedChildHeight
                        }
                    }

                    (if (isAdded) addedViews else persistedViews).add(view)

                    if (realPosition == 0) {
                        // A row at position 0 resets the accumulated translation, so an inserted
                        // row there starts untranslated.
                        yPos = 0f
                    }

                    view.translationY = if (isAdded) yPos else 0f

                    val top: Int
                    val bottom: Int

                    // Post-layout rows are placed from the scroll offset; pre-layout keeps the
                    // bounds the view already has.
                    if (!state.isPreLayout) {
                        top = firstVisibleOffset + (i - firstVisiblePosition) * decoratedChildHeight
                        bottom = top + decoratedChildHeight
                    } else {
                        top = view.top
                        bottom = view.bottom
                    }

                    layoutDecorated(view, 0, top, decoratedChildWidth, bottom)

                    // Keeps the largest top and the smallest bottom seen in the current pass.
                    updateLayoutState(state, top, bottom)
                }
            }
        }

        // Views attached later draw over earlier ones, so disappearing and top-appearing views sit
        // beneath the inserted and persisted rows.
        fillDisappearing(recycler, state, removedPositions)
        fillAppearingFromTop(recycler, state)

        // attach both lists in reverse order
        addedViews.reversed().forEach {
            attachView(it)
        }

        persistedViews.reversed().forEach {
            attachView(it)
        }

        // Scrap leftover views
        for (i in 0 until viewsCache.size()) {
            val view = viewsCache.valueAt(i)
            recycler.recycleView(view)
        }
    }

    /**
     * Post-layout only: lays out and attaches the rows just above the first visible one, covering
     * as many positions as were inserted at or before it.
     */
    private fun fillAppearingFromTop(recycler: Recycler, state: State) {
        if (state.isPreLayout) {
            return
        }

        val appearingItemsCount = (0 until addedItems.size())
            .map { addedItems.keyAt(it) }
            .filter { it <= firstVisiblePosition }
            .sumOf { addedItems[it] }

        if (appearingItemsCount == 0) {
            return
        }

        // With firstVisiblePosition 3 and {1: 2}, the count is 2 and the loop runs over positions
        // 4, 3 and 2; in that case the translation works out to -2h for each row.
        val startPosition = firstVisiblePosition + appearingItemsCount - 1
        val endPosition = max(0, startPosition - appearingItemsCount)

        if (startPosition < 0) return

        var offset = 0

        for (i in startPosition downTo endPosition) {
            val view = recycler.getViewForPosition(i)

            addView(view)
            measureChildWithMargins(view, 0, 0)
            detachView(view)

            val top = firstVisibleOffset + (i - firstVisiblePosition) * decoratedChildHeight
            val bottom = top + decoratedChildHeight

            view.translationY = -((i - endPosition).toFloat() * decoratedChildHeight - offset)

            layoutDecorated(view, 0, top, decoratedChildWidth, bottom)

            var isAdded = false
            for (index in 0 until addedItems.size()) {
                val key = addedItems.keyAt(index)
                val value = addedItems.valueAt(index)
                if (key <= i && i < key + value) {
                    isAdded = true
                }
            }

            // Only rows that were not inserted increase the offset, which cancels part of the next
            // row's upward translation.
            if (!isAdded) {
                offset -= decoratedChildHeight
            }

            attachView(view)
        }
    }

    private fun fillDisappearing(recycler: Recycler, state: State, removedPositions: SparseBooleanArray?) {
        // Scrap left over after fill belongs to items that were not reused in the window.
        if (!recycler.scrapList.any()) {
            return
        }

        removedAtEndPositions.clear()

        val removingViews: List<RecyclerView.ViewHolder> = recycler.scrapList

        val sortedRemovingViews = removingViews.sortedBy { it.oldPosition }
        var index = 0
        // Walks down from the highest old position while each one matches itemCount-1,
        // itemCount-2, and so on: with 5 items, scrap at 3 and 4 marks both, while scrap at 2 and
        // 4 marks only 4.
        for (vh in sortedRemovingViews.reversed()) {
            if (vh.oldPosition != state.itemCount - 1 - index) {
                break
            }

            removedAtEndPositions.put(vh.oldPosition, true)
            index++
        }

        for (vh in sortedRemovingViews) {
            val view = vh.itemView

            val lp = view.layoutParams as LayoutParams
            if (lp.isItemRemoved) {
                if (state.isPreLayout) {
                    var removedSeen = 0
                    val removedPositionsList = mutableListOf<Int>().apply {
                        for (i in 0 until removedPositions!!.size()) {
                            add(removedPositions.keyAt(i))
                        }
                    }

                    for (x in removedPositionsList) {
                        if (x < vh.oldPosition) {
                            removedSeen++
                        }
                    }

                    val needsMoveAtEnd = removedAtEndPositions.get(vh.oldPosition)

                    // Moves the view up one row for each removed position before it, plus one if
                    // it is in the run at the end; the translation keeps it drawn where it was:
                    // top 300, one removed before it and h 100 give top 200 with translationY 100.
                    val topPos = view.top - decoratedChildHeight * (removedSeen + if (needsMoveAtEnd) 1 else 0)
                    val bottomPos = topPos + decoratedChildHeight

                    view.translationY = (view.top - topPos).toFloat()
                    layoutDecorated(view, 0, topPos, decoratedChildWidth, bottomPos)

                    disappearingViews += vh
                }
            } else if (!state.isPreLayout) {
                val left = 0
                val top = ((lp.viewAdapterPosition - firstVisiblePosition) * decoratedChildHeight) + firstVisibleOffset
                val right = left + decoratedChildWidth
                val bottom = top + decoratedChildHeight

                layoutDecorated(view, left, top, right, bottom)
                disappearingViews += vh
            }

            addDisappearingView(vh.itemView)
        }
    }

    private fun setupItemDimensions(recycler: Recycler, state: State) {
        if (state.itemCount == 0) {
            return
        }

        // Binds and measures a view for every adapter position; the itemCount check above keeps
        // maxBy away from an empty list, which would throw.
        val views = (0 until state.itemCount).map {
            recycler.getViewForPosition(it).also { view ->
                addView(view)
                measureChildWithMargins(view, 0, 0)
            }
        }

        val largestChild = views.maxBy { getDecoratedMeasuredHeight(it) }
        // Width is taken from the tallest child, not from the widest one.
        decoratedChildWidth = getDecoratedMeasuredWidth(largestChild)
        decoratedChildHeight = getDecoratedMeasuredHeight(largestChild)

        views.forEach {
            detachAndScrapView(it, recycler)
        }
    }

    private fun updateLayoutState(state: State, top: Int, bottom: Int) {
        with(layoutState) {
            if (state.isPreLayout) {
                preLayoutTop = max(top, preLayoutTop)
                preLayoutBottom = min(bottom, preLayoutBottom)
            } else {
                postLayoutTop = max(top, postLayoutTop)
                postLayoutBottom = min(bottom, postLayoutBottom)
            }
        }
    }

    /**
     * Shared by the measure, scroll and fill passes; scrollingOffset is never positive after a
     * clamp, and height and maxHeight are set in onMeasure.
     */
    private class LayoutState(
            var scrollingOffset: Int = 0,
            var preLayoutTop: Int = 0,
            var preLayoutBottom: Int = 0,
            var postLayoutTop: Int = 0,
            var postLayoutBottom: Int = 0,
            var height: Int = 0,
            var maxHeight: Int = 0
    )

    private companion object {
        private fun getItemsInHeight(availableHeight: Int, itemHeight: Int, maxItems: Int): Int {
            // Ceiling division capped at maxItems: 550 over 100 gives 6, 500 over 100 gives 5, and
            // a zero row height gives 0.
            return if (itemHeight == 0) 0
            else Math.min(maxItems, availableHeight / itemHeight + if (availableHeight % itemHeight == 0) 0 else 1)
        }
    }
}
