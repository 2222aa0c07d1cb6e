/*
 * Overlays a blocking message for the current BlockingState and hides itself when the state is
 * null. Assigning state rebuilds the single child. NOT_AVAILABLE gets a plain coloured view, and
 * every other state reuses the one inflated cover layout, whose icon, title and body are filled
 * per state. Created views are cached per state in viewsPool, so switching back and forth does not
 * create new views.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.controls.databinding.ViewBlockingSecondStreamCoverBinding
import com.privario.nucleussmart.controls.model.BlockingState
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.setGone

import java.util.HashMap

@StabilityInferred(parameters = 0)
class BlockingCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Several states map to the same binding.root instance; only NOT_AVAILABLE holds a separate
     * view.
     */
    private val viewsPool = HashMap<BlockingState, View>()
    /**
     * Inflated without attaching, so the layout joins this view only when updateView adds it.
     */
    private val binding: ViewBlockingSecondStreamCoverBinding by lazy {
        ViewBlockingSecondStreamCoverBinding.inflate(LayoutInflater.from(context), this, false)
    }

    var state: BlockingState? = null
        set(value) {
            // Equal assignments are ignored, so the child is not removed and re-added for an
            // unchanged state.
            if (field == value) {
                return
            }
            field = value
            updateView()
        }

    private fun createLevelNotAvailableView(): View {
        return View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundResource(R.color.level_not_supported)
        }
    }

    /**
     * Each element gets content only for a non-null resource id, and setGone receives whether that
     * id is null, so omitted arguments clear the element instead of keeping old content.
     */
    private fun setViews(@DrawableRes iconRes: Int? = null, @StringRes titleRes: Int? = null, @StringRes bodyRes: Int? = null) {
        if (iconRes != null) {
            binding.imgUnavailableIcon.setImageResource(iconRes)
        } else {
            binding.imgUnavailableIcon.setImageDrawable(null)
        }
        binding.imgUnavailableIcon.setGone(iconRes == null)

        binding.txtUnavailableTitle.text = titleRes?.let(context::getString)
        binding.txtUnavailableTitle.setGone(titleRes == null)

        binding.txtUnavailableBody.text = bodyRes?.let(context::getString)
        binding.txtUnavailableBody.setGone(bodyRes == null)
    }

    /**
     * Only horizontal padding changes; defaults keep the current side values.
     */
    fun updateContentPadding(left: Int = binding.root.paddingLeft, right: Int = binding.root.paddingRight) {
        binding.root.setPadding(left, binding.root.paddingTop, right, binding.root.paddingBottom)
    }

    private fun updateView() {
        // Removing children first is required because a pooled view must have no parent before
        // addView accepts it again.
        removeAllViews()
        setGone(state == null)

        val state = this.state ?: return

        val view = viewsPool[state] ?: when (state) {
            BlockingState.NOT_AVAILABLE -> createLevelNotAvailableView()
            else -> binding.root
        }.also { viewsPool[state] = it }

        addView(view)
        when (state) {
            // Calling setViews with no arguments empties the shared cover layout, even though that
            // layout is not the view shown for this state.
            BlockingState.NOT_AVAILABLE -> setViews()
            BlockingState.SECOND_STREAM_OFF -> setViews(com.privario.nucleussmart.controls.R.drawable.ic_second_stream_off, R.string.second_stream_off_title)
            BlockingState.SECOND_STREAM_STANDBY -> setViews(com.privario.nucleussmart.controls.R.drawable.ic_second_stream_standby, R.string.second_stream_standby_title, R.string.second_stream_standby_body)
            BlockingState.NOT_AVAILABLE_FOR_HEARING_AID -> setViews(titleRes = R.string.not_available_for_hearing_aids)
            else -> {

            }
        }
    }
}
