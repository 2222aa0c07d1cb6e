/*
 * Shows the recordings of one locus as a swipeable list with a record button, and reports every
 * click and swipe to the parent fragment, which must implement Listener. newInstance packs the
 * locus ordinal, a unilateral flag, the availability flag and an optional message into the
 * arguments, and keeps the starting list in a field. onViewCreated applies all of these once the
 * views exist. The parent then changes the list through the insert, remove and set methods; each
 * one updates the adapter and then switches between the list and the centered not-available
 * message. A bottom shadow's alpha is recomputed after each layout pass and on real scrolls, and
 * it fades in only when the last list change asked for animation.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.FragmentSoundCheckDetailBinding
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.ui.adapter.RecordingListAdapter
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.callback.SwipeToDeleteCallback
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.isGone
import com.google.android.material.snackbar.Snackbar

class SoundCheckDetailFragment : BaseFragment() {

    /**
     * newInstance stores the locus as its ordinal, so it is read back by index into Locus.entries;
     * reading it needs the arguments to be set.
     */
    val locus by lazy {
        Locus.entries[requireArguments().getInt(ARG_LOCUS)]
    }

    /**
     * True for any laterality except Bilateral, as newInstance writes it.
     */
    val isUnilateral by lazy {
        requireArguments().getBoolean(ARG_IS_UNILATERAL)
    }

    /**
     * The list given to newInstance, applied in onViewCreated once the adapter exists; null skips
     * that step.
     */
    private var initialRecordingList: List<RecordingFile>? = null

    /**
     * Set by each list change before the adapter is touched, so the layout pass that follows knows
     * whether to fade the shadow or snap it.
     */
    private var animateBottomShadow: Boolean = false

    private val binding
        get() = viewBindingWrapper.requireBinding()

    private val btnRecord
        get() = binding.btnRecord

    private val recycler
        get() = binding.recycler

    /**
     * These casts rely on onViewCreated installing a RecordingListAdapter and a
     * LinearLayoutManager.
     */
    private val recordingListAdapter
        get() = recycler.adapter as RecordingListAdapter

    private val recordingListLayoutManager
        get() = recycler.layoutManager as LinearLayoutManager

    /**
     * Resolved again on every access; throws TargetCastException when the parent fragment does not
     * implement Listener.
     */
    private val listener: Listener
        get() = parentFragment as? Listener
            ?: throw TargetCastException(requireParentFragment(), Listener::class)

    /**
     * Kept so that each shadow update can cancel a fade that is still running.
     */
    private var bottomShadowAlphaAnimator: Animator? = null

    private val viewBindingWrapper = ViewBindingWrapper(FragmentSoundCheckDetailBinding::inflate)

    override val bindingWrapper get() = viewBindingWrapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnRecord.setOnClickListener {
            listener.onRecordButtonClick(locus)
        }

        binding.btnNotAvailableInfo.run {
            // Replaces the label with an underlined copy of its own text.
            text = FormatUtils.getUnderlinedString(text.toString())

            setOnClickListener {
                listener.onNotAvailableTroubleshootClick(isUnilateral)
            }
        }

        recycler.run {
            adapter = RecordingListAdapter(requireContext()).also { adapter ->
                adapter.onClickListener = { recordingFile, position ->
                    listener.onRecordingListClick(locus, recordingFile, position)
                }
            }

            // Update the bottom shadow once the list layout is done
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    // Uses the flag from the last list change, so a bulk replace snaps the shadow
                    // while an insert or remove fades it.
                    updateBottomShadowAlpha(animateBottomShadow)
                }
            }

            addItemDecoration(RecordingListItemDecoration(context))

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // onScrolled is called on RV reaching first/last element (without scroll)
                    if (dx != 0 || dy != 0) updateBottomShadowAlpha(animate = false)
                }
            })
        }

        // Rebuilds a Laterality from the stored flag to color the record button and the adapter
        // rows; the bilateral case is always rebuilt as Bilateral(false).
        setLocus(
            laterality = if (isUnilateral) Laterality.Unilateral() else Laterality.Bilateral(false),
            locus = locus
        )

        val swipeToDeleteCallback = object : SwipeToDeleteCallback(
            bgColor = ContextCompat.getColor(
                requireContext(),
                R.color.sound_check_recording_item_delete_background
            ),
            bgRadius = resources.getDimension(R.dimen.sound_check_recording_item_radius),
            iconResId = R.drawable.ic_trash,
            iconMargin = resources.getDimensionPixelOffset(R.dimen.sound_check_swipe_to_delete_padding_end),
            context = requireContext()
        ) {
            // Only a RecordingViewHolder with a non-null recordingFile is reported; the adapter is
            // not changed here, so the row leaves the list only when the parent calls
            // removeRecordingListItem.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (viewHolder as? RecordingListAdapter.RecordingViewHolder)?.recordingFile?.also { recordingFile ->
                    listener.onRecordingListSwipe(locus, recordingFile, viewHolder.adapterPosition)
                }
            }
        }

        ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(recycler)

        // A missing key reads as false, which disables the record button.
        updateRecordingAvailability(requireArguments().getBoolean(ARG_RECORDING_AVAILABLE))

        // The message is shown only when newInstance was given a non-null one.
        requireArguments().getCharSequence(ARG_NOT_AVAILABLE_MESSAGE)?.also { notAvailableText ->
            showNotAvailableMessage(notAvailableText)
        }

        initialRecordingList?.also { setAllRecordingListItems(it) }
    }

    /**
     * The snackbar is anchored to the record button.
     */
    fun makeSnackbar(@StringRes resId: Int, duration: Int): Snackbar =
        Snackbar.make(btnRecord, resId, duration)

    fun hideNotAvailableButton() {
        binding.btnNotAvailableInfo.isGone = true
    }

    fun hideNotAvailableMessage() {
        binding.txtNotAvailableReason.isGone = true
    }

    fun insertRecordingListItem(recordingFile: RecordingFile, position: Int) {
        // Inserting before the current end animates the shadow, while appending does not; with 3
        // items, position 3 gives false and position 1 gives true.
        animateBottomShadow = position < recordingListAdapter.itemCount
        recordingListAdapter.insertItem(recordingFile, position)

        // Adjust the recycler's scroll to ensure the inserted item
        // will be visible after insertion.
        post {
            scrollRecyclerOnItemInsert(position)
        }

        updateNotAvailableMessagePosition()
    }

    fun removeRecordingListItem(recordingFile: RecordingFile) {
        // A file that is not in the adapter gives null, and nothing changes.
        val position = recordingListAdapter.getPositionForItem(recordingFile)
        if (position != null) {
            removeRecordingListItem(position)
        }
    }

    fun removeRecordingListItem(position: Int) {
        // A removal always fades the shadow.
        animateBottomShadow = true
        recordingListAdapter.removeItem(position)
        updateNotAvailableMessagePosition()
    }

    fun setAllRecordingListItems(recordingFiles: List<RecordingFile>) {
        // A bulk replace snaps both the shadow and the switch between list and message, with no
        // animation.
        animateBottomShadow = false
        recordingListAdapter.setAllItems(recordingFiles)
        updateNotAvailableMessagePosition(animate = false)
    }

    fun setLocus(laterality: Laterality, locus: Locus) {
        btnRecord.setIconColor(ContextCompat.getColor(requireContext(), ResourceUtils.getLocusColor(laterality, locus)))
        recordingListAdapter.setLocus(laterality, locus)
    }

    fun showNotAvailableButton() {
        binding.btnNotAvailableInfo.isGone = false
    }

    fun showNotAvailableMessage(message: CharSequence) {
        binding.txtNotAvailableReason.run {
            text = message
            isGone = false
        }
        updateNotAvailableMessagePosition(animate = false)
    }

    fun updateRecordingAvailability(available: Boolean) {
        btnRecord.isEnabled = available
    }

    /**
     * Uses the height of the first visible row as the size of the inserted row. If rows 4 to 8 are
     * visible, an insert at 2 scrolls up one row and an insert at 10 scrolls down one row. An
     * insert inside the visible range, or no visible row, leaves the scroll as it is.
     */
    private fun scrollRecyclerOnItemInsert(insertPosition: Int) {
        val firstVisiblePosition = recordingListLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = recordingListLayoutManager.findLastVisibleItemPosition()
        val itemView = recordingListLayoutManager.findViewByPosition(firstVisiblePosition)
        val itemHeight = itemView?.height

        if (itemHeight != null) {
            // If item is being inserted outside of the visible items
            // use native API to adjust the recycler scrolling.

            if (firstVisiblePosition != RecyclerView.NO_POSITION && insertPosition < firstVisiblePosition) {
                // Adjust for top offscreen items.
                recycler.smoothScrollBy(0, -itemHeight)
            } else if (lastVisiblePosition != RecyclerView.NO_POSITION && insertPosition > lastVisiblePosition) {
                // Adjust for bottom offscreen items.
                recycler.smoothScrollBy(0, itemHeight)
            }
        }
    }

    /**
     * Decorates the Recording menu's buttons list, used primarily in place of setting vertical margins
     * via layout XML. Furthermore, mutating vertical margins for spacing the list items, would incur
     * shifting the top/bottom bounding box, which in turn animates/translates list items on item addition/removal.
     */
    private class RecordingListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        // --------------------- Start UI Constants -----------------------------------//
        private val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.sound_check_recording_item_horizontal_margin)
        /**
         * Space above every row except the first.
         */
        private val topMargin = context.resources.getDimensionPixelSize(R.dimen.sound_check_recording_item_vertical_margin)
        private val edgeItemVerticalMargin = context.resources.getDimensionPixelSize(R.dimen.sound_check_recording_item_edge_vertical_margin)
        /**
         * The last row gets enough space below it to clear the floating record button: the
         * button's bottom margin, plus its size, plus the edge margin.
         */
        private val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.sound_check_control_button_bottom_margin) +
            context.resources.getDimensionPixelOffset(R.dimen.sound_check_control_button_size) +
            edgeItemVerticalMargin // Bottom space for the floating action record button
        // --------------------- End UI Constants -------------------------------------//

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // The adapter position is checked against state.itemCount. With 3 rows, row 0 gets the
            // edge top margin, row 1 gets topMargin with no bottom space, and row 2 gets topMargin
            // plus the room for the button.
            val position = parent.getChildAdapterPosition(view)

            // In order to bypass using visibility gone/
            // else situation below to avoid bounding box shifting
            outRect.set(
                horizontalMargin,
                when (position) {
                    // First item
                    0 -> edgeItemVerticalMargin
                    else -> topMargin
                },
                horizontalMargin,
                when (position) {
                    // Last item
                    state.itemCount - 1 -> bottomMargin
                    else -> 0
                }
            )
        }
    }

    /**
     * Implemented by the parent fragment; every list and record callback carries this fragment's
     * locus.
     */
    interface Listener {
        fun onRecordButtonClick(locus: Locus)

        fun onNotAvailableTroubleshootClick(isUnilateral: Boolean)

        fun onRecordingListClick(locus: Locus, recordingFile: RecordingFile, position: Int)

        fun onRecordingListSwipe(locus: Locus, recordingFile: RecordingFile, position: Int)
    }

    /**
     * Hides the shadow when no row is visible and shows it fully when rows below the last visible
     * one exist. When the last row is on screen, the shadow follows how far that row's bottom
     * passes the shadow's top: a row 100 px tall ending 40 px below the shadow's top gives 0.4,
     * and a row ending above it gives 0.
     */
    private fun updateBottomShadowAlpha(animate: Boolean) {
        val binding = binding

        val itemCount = recordingListAdapter.itemCount
        val lastVisibleItemPosition = recordingListLayoutManager.findLastVisibleItemPosition()
        val lastItemView = recordingListLayoutManager.findViewByPosition(itemCount - 1)

        val targetValue = when {
            lastVisibleItemPosition == RecyclerView.NO_POSITION -> {
                // If no items are visible, hide the bottom shadow.
                0F
            }
            lastVisibleItemPosition < itemCount - 1 -> {
                // If not all items are visible, always show the bottom shadow.
                1F
            }
            lastItemView != null -> {
                // Animate the shadow alpha based on the "intersection" between
                // the top of the bottom shadow view and the bottom of the last item.

                val position = lastItemView.bottom - binding.viewBottomShadow.top
                (position / lastItemView.height.toFloat()).coerceIn(0F, 1F)
            }
            else -> {
                0F
            }
        }

        // Cancelling first stops two animators from writing the alpha at once.
        bottomShadowAlphaAnimator?.cancel()

        if (animate) {
            val animator = ValueAnimator.ofFloat(
                binding.viewBottomShadow.alpha,
                targetValue
            )

            animator.duration = SHADOW_FADE_ANIMATION_DURATION
            // The cast holds because the animator was built with ofFloat.
            animator.addUpdateListener {
                binding.viewBottomShadow.alpha = it.animatedValue as Float
            }

            animator.start()
            bottomShadowAlphaAnimator = animator
        } else {
            binding.viewBottomShadow.alpha = targetValue
        }
    }

    /**
     * An empty adapter hides the list and shows the spacer, so the message takes the center; any
     * rows show the list instead. The switch is posted, while the code that ends the animations
     * runs at once.
     */
    private fun updateNotAvailableMessagePosition(animate: Boolean = true) {
        val binding = binding

        val showCentered = recordingListAdapter.itemCount == 0

        // Either we show the recycler view or the not available message at the center of the screen
        // both the recycler view and the not available message has the same center, so we view switch
        // between them
        post {
            binding.recycler.isGone = showCentered
            binding.space.isGone = !showCentered
        }

        //Disable animation
        if (!animate) {
            // With animate false, each running transition of the container is ended, so the views
            // jump to their final layout; a container without a LayoutTransition is left alone.
            binding.containerList.layoutTransition?.run {
                listOf(
                    LayoutTransition.APPEARING,
                    LayoutTransition.DISAPPEARING,
                    LayoutTransition.CHANGE_APPEARING,
                    LayoutTransition.CHANGE_DISAPPEARING,
                    LayoutTransition.CHANGING
                ).forEach {
                    getAnimator(it)?.end()
                }
            }
        }
    }

    companion object {
        private const val ARG_LOCUS = "LOCUS"
        private const val ARG_RECORDING_AVAILABLE = "RECORDING_AVAILABLE"
        private const val ARG_NOT_AVAILABLE_MESSAGE = "NOT_AVAILABLE_MESSAGE"
        private const val ARG_IS_UNILATERAL = "IS_UNILATERAL"

        /**
         * The shadow fade lasts 250 ms.
         */
        private const val SHADOW_FADE_ANIMATION_DURATION: Long = 250

        /**
         * Arguments carry only the types a Bundle holds; the recording list goes into a field
         * instead.
         */
        fun newInstance(
            locus: Locus,
            laterality: Laterality,
            recordingAvailable: Boolean,
            notAvailableMessage: CharSequence?,
            recordingList: List<RecordingFile>
        ): SoundCheckDetailFragment {
            return SoundCheckDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_LOCUS, locus.ordinal)
                    // Every laterality other than Bilateral is stored as unilateral.
                    putBoolean(ARG_IS_UNILATERAL, laterality !is Laterality.Bilateral)
                    putBoolean(ARG_RECORDING_AVAILABLE, recordingAvailable)

                    if (notAvailableMessage != null) {
                        putCharSequence(ARG_NOT_AVAILABLE_MESSAGE, notAvailableMessage)
                    }
                }

                // Set directly on the new instance rather than in the arguments, and read in
                // onViewCreated.
                this.initialRecordingList = recordingList
            }
        }
    }
}
