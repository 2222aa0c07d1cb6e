package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.privario.nucleussmart.controls.R
import com.privario.sabretooth.util.attachView

/**
 * Base view for rocker button patterns utilizing a `positive` and `negative` button.
 *
 * The layout must provide the following ids: `container`, `img_negative`, `img_positive`.
 */
abstract class RockerButton : FrameLayout {

    companion object {

        /**
         * Defined value for a Positive button interaction
         */
        const val ACTION_POSITIVE = 1

        /**
         * Defined value for a Negative button interaction
         */
        const val ACTION_NEGATIVE = -1

        /**
         * Constant defining the alpha of a disabled state
         */
        private const val ALPHA_DISABLED = 0.2f

        /**
         * Constant defining the alpha of a default or enabled state
         */
        private const val ALPHA_DEFAULT = 1.0f

        /**
         * Constant defining the weight offset
         */
        private const val WEIGHT_OFFSET = 0.03f

        /**
         * Constant defining the weight offset base value
         */
        private const val WEIGHT_BASE = 1.0f

        /**
         * Constant defining the aspect ratio of the rocker view
         */
        private const val ASPECT_RATIO = 0.4f
    }

    /**
     * Holds all feasible states for a [RockerButton]
     */
    protected data class State(var positive: Int = 0, var negative: Int = 0) {
        companion object {
            /**
             * Constant state for depressed [View]'s
             */
            const val PRESSED = 1

            /**
             * Constant state for disabled [View]'s
             */
            const val DISABLED = -1
        }
    }

    /**
     * Property to apply and query a `positive` enabled state
     */
    var isPositiveEnabled: Boolean
        get() = imgPositive.isEnabled
        set(value) {
            imgPositive.isEnabled = value
            updateState()
        }

    /**
     * Property to apply and query a `negative` enabled state
     */
    var isNegativeEnabled: Boolean
        get() = imgNegative.isEnabled
        set(value) {
            imgNegative.isEnabled = value
            updateState()
        }

    /**
     * Click listener invoked when one of the buttons is released. The action argument is
     * [ACTION_POSITIVE], or [ACTION_NEGATIVE]
     *
     * Configure using the lambda syntax
     */
    var onClickListener: ((view: View, action: Int) -> Unit)? = null

    private val imgPositive: ImageButton
    private val imgNegative: ImageButton
    private val container: LinearLayout

    /**
     * layoutId must contain the container, img_positive and img_negative ids, or the lookups below
     * fail.
     */
    constructor(context: Context, attrs: AttributeSet? = null, @LayoutRes layoutId: Int) : super(context, attrs) {
        val view = attachView(layoutId) // Inflate the view template

        imgPositive = view.findViewById(R.id.img_positive)
        imgNegative = view.findViewById(R.id.img_negative)
        container = view.findViewById(R.id.container)

        // The two base weights of 1.0 fill this sum. The offset is added to one button and taken
        // from the other, so the total stays 2.
        container.weightSum = 2f

        applyWeightOffset(0f)

        val positiveTouch = createButtonTouchListener(imgPositive)
        imgPositive.setOnTouchListener { view, event -> positiveTouch(view, event) }

        val negativeTouch = createButtonTouchListener(imgNegative)
        imgNegative.setOnTouchListener { view, event -> negativeTouch(view, event) }

        // Runs after both buttons are assigned, because the enabled checks read them.
        updateState()
    }

    /**
     * Retrieve the background for a `RockerButton` from a given [State].
     */
    @DrawableRes
    protected abstract fun getRockerBackground(state: RockerButton.State): Int

    private fun applyState(state: State) = with(container) {
        setBackgroundResource(getRockerBackground(state))

        val stateAlpha = { enabled: Boolean -> if (enabled) ALPHA_DEFAULT else ALPHA_DISABLED }
        // Normal (0) and pressed (1) are both above DISABLED, so only a disabled side is faded to
        // 0.2.
        imgPositive.alpha = stateAlpha(state.positive > State.DISABLED)
        imgNegative.alpha = stateAlpha(state.negative > State.DISABLED)

        // Adjust weights for animation when positive/negative are currently pressed
        applyWeightOffset(
                when {
                    // Pressing positive gives weights of 0.97 and 1.03, and pressing negative
                    // gives 1.03 and 0.97. The pressed side shrinks slightly.
                    state.positive == State.PRESSED -> -WEIGHT_OFFSET // Shift left
                    state.negative == State.PRESSED -> WEIGHT_OFFSET // Shift right
                    else -> 0f // Zero out offsets
                })
    }

    private fun applyWeightOffset(offset: Float) {
        (imgPositive.layoutParams as LinearLayout.LayoutParams).weight = WEIGHT_BASE + offset
        (imgNegative.layoutParams as LinearLayout.LayoutParams).weight = WEIGHT_BASE - offset
        container.requestLayout()
    }

    private fun createButtonTouchListener(button: View): (view: View, event: MotionEvent) -> Boolean {
        // Every event is consumed by returning true, so the button's own click handling never
        // runs, and release is reported through onClickListener instead.
        return { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> updateState(button)

                // The pressed look is cleared before the listener runs, so the listener sees the
                // resting state.
                MotionEvent.ACTION_UP -> {
                    updateState()
                    notifyOnClickListener(button)
                }

                MotionEvent.ACTION_CANCEL -> updateState()
            }
            true
        }
    }

    private fun notifyOnClickListener(button: View) {
        // The listener receives this RockerButton, not the inner image button.
        val notifier: (Int) -> Unit = { direction -> onClickListener?.invoke(this, direction) }

        if (button == imgPositive) notifier(ACTION_POSITIVE)
        else if (button == imgNegative) notifier(ACTION_NEGATIVE)
    }

    private fun updateState(button: View? = null) {
        val state = State()

        if (button == imgPositive) state.positive = State.PRESSED
        else if (button == imgNegative) state.negative = State.PRESSED

        // Applied after the pressed flag, so a disabled side never shows as pressed.
        if (!isPositiveEnabled) state.positive = State.DISABLED
        if (!isNegativeEnabled) state.negative = State.DISABLED

        applyState(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)

        // Keep the aspect ratio within the available width and height
        if ((height * ASPECT_RATIO).toInt() > width) {
            height = (width / ASPECT_RATIO).toInt()
        } else {
            width = (height * ASPECT_RATIO).toInt()
        }

        // Both sizes are forced to EXACTLY, so the children are laid out at the clamped size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }
}
