/*
 * Generic base for control views, with V the value view type, C the value model and O the partial
 * update payload. A DelegateFactory builds the child views once in the constructor. The base keeps
 * a left/right pair of values and shows or hides the two value views and the divider according to
 * laterality. It also drives the title indicator drawable through a shared animator while
 * attached, and builds the accessibility text for the title and the more button. setControlValues
 * replaces the whole pair and must come first, because onValuesChanged merges O updates into the
 * stored values with getUpdatedValue and dereferences each touched side with !!.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.util.AlphaDrawableAnimator
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getSynchronizedAnimator
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer
import com.privario.sabretooth.model.BiPair.Nullable
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Laterality.Bilateral
import com.privario.sabretooth.model.Laterality.Bimodal
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.Locus.LEFT
import com.privario.sabretooth.model.Locus.RIGHT
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.view.common.SimpleAnimatorListener
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Base class for control views showing the current values with an expandable content container.
 */
abstract class ControlView<V : View, C : ControlValue, O : Any> : FrameLayout {

    /**
     * Child views supplied by the factory. Nullable ones may be absent, and every use of them goes
     * through a safe call or a visibility check.
     */
    interface Delegate<V : View> {

        val contentContainer: VerticallyCenteredContainer
        val moreButton: View?
        val titleContainer: ViewGroup
        val titleImageView: ImageView?
        val titleText: TextView
        val valueDivider: View?
        val valueLeft: V
        val valueRight: V
    }

    interface DelegateFactory<V : View> {

        /**
         * Receives this ControlView as parent; the constructor casts the result to Delegate<V>,
         * since the factory is typed as out V.
         */
        fun create(parent: ViewGroup): Delegate<V>
    }

    protected val delegate: Delegate<V>

    /**
     * ControlTarget to which this control is associated with.
     */
    var target: ControlTarget = ControlTarget.VOLUME
        set(value) {
            if (field != value) {
                field = value
                // Only the more-button description is refreshed; the title description keeps the
                // old target until setControlValues runs or an expand animation ends.
                updateMoreButtonContentDescription()
            }
        }

    open var laterality: Laterality = Laterality.Unilateral()
        /**
         * Overrides must call super, or the stored field and the value-view layout will not follow
         * the new laterality.
         */
        @CallSuper
        set(value) {
            if (field != value) {
                field = value
                adjustLevel1Appearance()
            }
        }

    protected var values = Nullable<C>()
        private set

    /**
     * Indicator drawable used as the background of [Delegate.titleImageView].
     */
    private val indicator: IndicatorDrawable

    private val animator: AlphaDrawableAnimator

    var indicatorStatus: Int
        get() = indicator.status
        set(value) {
            indicator.status = value
            animator.addOrRemove(indicator, indicator.statusAnimated)
        }

    /**
     * Invoked when the more button is clicked.
     */
    var onMoreClickListener: ((ControlView<V, C, O>) -> Unit)? = null
        set(value) {
            field = value

            // Each assignment installs a new click listener that reads the property at click time;
            // assigning null leaves a listener that does nothing.
            delegate.moreButton?.setOnClickListener {
                onMoreClickListener?.invoke(this)
            }
        }

    /**
     * Called only when the delegate is a BlindControlDelegate, since that is the only case where
     * the constructor attaches a title click listener.
     */
    var onTitleClickListener: ((ControlView<V, C, O>) -> Unit)? = null

    open var title: CharSequence?
        get() = delegate.titleText.text
        set(value) {
            // Skips setText when the text is unchanged.
            if (delegate.titleText.text != value) {
                delegate.titleText.text = value
            }
        }

    protected val unilateralLocus: Locus
        get() {
            check(isUnilateral) { "Bilateral/bimodal setup can not have single locus" }
            // LEFT when the left value exists and is available; otherwise RIGHT, even if the right
            // value is null or unavailable. check throws IllegalStateException for bilateral or
            // bimodal setups.
            return values.left.let { it != null && it.isAvailable }.let { if (it) LEFT else RIGHT }
        }

    protected val titleContentDescription: String
        get() {
            // Builds "<title>. <left label>: <left value>. <right label>: <right value>" for
            // bilateral or bimodal, or "<title>. <value>" for unilateral. An action phrase is
            // appended when present, and all parts are joined with ". ".
            val sequence = sequenceOf<CharSequence>()
                .plus(delegate.titleText.text)
                .plus(
                    if (isBilateral || isBimodal) {
                        sequenceOf(
                            LEFT to SharedR.string.locus_left,
                            RIGHT to SharedR.string.locus_right
                        ).map { (locus: Locus, id: Int) ->
                            "${resources.getText(id)}: ${getCurrentValueTitle(locus)}"
                        }
                    } else {
                        sequenceOf(getCurrentValueTitle(unilateralLocus))
                    }
                )
            // The action text is added only when the title container is clickable, and it is
            // looked up with the inverted expanded state.
            val action = if (delegate.titleContainer.isClickable) {
                resources.getString(
                    ResourceUtils.getControlBlindDirection(target, !isExpanded)
                )
            } else {
                null
            }

            return (action
                ?.let { sequence + it }
                ?: sequence)
                .joinToString(". ")
        }

    /**
     * Defaults to the plain value name; subclasses may override it to give a richer title.
     */
    protected open fun getCurrentValueTitle(locus: Locus): CharSequence = getCurrentValueName(locus)

    protected abstract fun getCurrentValueName(locus: Locus): CharSequence

    protected abstract fun setTitleValues(values: Nullable<C>)

    protected val isBilateral get() = laterality is Bilateral

    protected val isBimodal get() = laterality is Bimodal

    val isExpanded get() = delegate.contentContainer.isExpanded()

    protected val isUnilateral get() = laterality is Laterality.Unilateral

    open var isMoreVisible: Boolean
        get() = delegate.moreButton?.visibility == View.VISIBLE
        set(value) {
            // Returns early when the button is already in the requested state. A null button falls
            // through, but the safe calls and the isMoreVisible check then do nothing.
            if (delegate.moreButton?.isGone == !value) {
                return
            }
            delegate.moreButton?.isGone = !value
            updateMoreButtonContentDescription()
        }

    fun setTitleIcon(@DrawableRes imageRes: Int) {
        delegate.titleImageView?.setImageResource(imageRes)
    }

    /**
     * A null right flag makes the right view follow the left one; each view gets alpha 1 or the
     * disabled alpha.
     */
    open fun setValuesEnabled(left: Boolean, right: Boolean? = null) {
        setValueEnabled(delegate.valueLeft, left)
        // A missing right flag follows the left one.
        setValueEnabled(delegate.valueRight, right ?: left)
    }

    @Suppress("UNCHECKED_CAST")
    constructor(delegateFactory: DelegateFactory<out V>, context: Context, attrs: AttributeSet? = null) :
        super(context, attrs) {
        delegate = delegateFactory.create(this) as Delegate<V>
        indicator = IndicatorDrawable().apply {
            // newTheme starts from an empty theme, so the indicator takes its attributes only from
            // the IndicatorDrawable style.
            applyTheme(resources.newTheme().apply {
                applyStyle(R.style.IndicatorDrawable, true)
            })
        }
        animator = context.getSynchronizedAnimator()

        val delegate = this.delegate
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        delegate.titleImageView?.background = indicator
        // The title container gets a click listener only for this delegate type.
        if (delegate is BlindControlDelegate) {
            delegate.titleContainer.setOnClickListener { onTitleClickListener?.invoke(this) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering again on attach matches the removal on detach, so the shared animator only
        // tracks attached indicators.
        animator.addOrRemove(indicator, indicator.statusAnimated)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.removeItem(indicator)
    }

    // In unilateral mode a value is hidden when unavailable, and the right one also when both are available
    private fun updateAppearance(view: View, value: C?) {
        // The === identity check decides whether this is the right value; only the right view is
        // hidden when both sides are available.
        val shouldBeGone = isUnilateral &&
            (value?.isAvailable != true || (value === values[RIGHT] && values.all { it.isAvailable }))
        view.isGone = shouldBeGone
        if (view.isGone) {
            return
        }
        val margin = when {
            isBilateral || isBimodal -> 0
            else -> view.resources.getDimensionPixelSize(SharedR.dimen.control_value_unilateral_margin_right)
        }
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The return inside apply exits updateAppearance itself, so layoutParams is reassigned
            // only when the margins actually change. Bilateral and bimodal use 0; unilateral uses
            // the same dimension on both sides.
            if (leftMargin != margin || rightMargin != margin) {
                leftMargin = margin
                rightMargin = margin
            } else {
                return
            }
        }
    }

    protected fun onValuesChanged(newValues: Nullable<out O>) {
        // Null entries in newValues leave that side unchanged. Visibility and the title
        // description are not refreshed here; only setTitleValues runs.
        Locus.values.forEach { locus ->
            newValues[locus]?.let { value ->
                this.values[locus] = getUpdatedValue(this.values[locus]!!, value)
            }
        }
        setTitleValues(values)
    }

    protected abstract fun getUpdatedValue(controlValue: C, value: O): C

    open fun setControlValues(values: Nullable<C>) {
        // Stored before the layout and description steps, since both read the stored values. In
        // unilateral mode unilateralLocus relies on the stored left value.
        this.values = values.copy()
        setTitleValues(values)
        adjustLevel1Appearance()
        updateTitleContentDescription()
    }

    private fun adjustLevel1Appearance() {
        delegate.run {
            updateAppearance(valueLeft, values.left)
            updateAppearance(valueRight, values.right)
            // The divider separates the two sides, so it shows only for bilateral or bimodal
            // setups.
            valueDivider?.isGone = isUnilateral
        }
    }

    private fun setValueEnabled(view: View?, enabled: Boolean) {
        val alpha = getControlEnabledAlpha(enabled)
        if (view != null && view.alpha != alpha) {
            view.alpha = alpha
        }
    }

    private fun updateTitleContentDescription() {
        delegate.titleContainer.contentDescription = titleContentDescription
    }

    private fun updateMoreButtonContentDescription() {
        if (isMoreVisible) {
            // The !! cannot fail here, because isMoreVisible is false whenever moreButton is null.
            delegate.moreButton!!.contentDescription =
                resources.getString(ResourceUtils.getMoreContentDescription(target))
        }
    }

    open fun createExpandAnimator(expand: Boolean, animated: Boolean = true): Animator {
        return delegate.contentContainer.createExpandAnimator(expand, animated)
            .apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Posted so the description is rebuilt on a later main-loop pass after the
                        // end callback, when it reads isExpanded for the action text.
                        post {
                            updateTitleContentDescription()
                        }
                    }
                })
            }
    }
}
