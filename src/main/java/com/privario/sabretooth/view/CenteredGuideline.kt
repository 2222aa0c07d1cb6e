/*
 * An always-invisible child of a ConstraintLayout that rewrites its own constraints whenever
 * layout params are set. In horizontal mode it is centred left-to-right on the view named by
 * centerOf and top-to-bottom in the parent. Otherwise the roles swap. Attributes are read in two
 * passes. The first reads the style referenced by centeredGuidelineStyle, and the second reads the
 * instance's XML attributes, so the instance's own values win.
 */
package com.privario.sabretooth.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.privario.sabretooth.R

/**
 * This is not really a view but a guideline that can be used to center another component in the
 * parent of centered view.
 */
public class CenteredGuideline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    private companion object {

        @IdRes
        private const val PARENT_ID = ConstraintLayout.LayoutParams.PARENT_ID
    }

    /**
     * Without any attributes the guideline is centred in the parent on both axes.
     */
    private var isHorizontal = true

    @IdRes
    private var centerOf = PARENT_ID

    init {
        setAttributeValues(attrs)
        visibility = View.INVISIBLE
    }

    /**
     * Walks only the indices present in the array, so an attribute missing from one pass keeps the
     * value set by the earlier pass. A null array changes nothing.
     */
    private fun assignAttributeValues(a: TypedArray?) {
        a?.apply {
            IntRange(0, indexCount - 1)
                .asSequence()
                .map(::getIndex)
                .forEach {
                    when (it) {
                        R.styleable.CenteredGuideline_isHorizontal -> {
                            isHorizontal = getBoolean(it, isHorizontal)
                        }
                        R.styleable.CenteredGuideline_centerOf -> {
                            centerOf = getResourceId(it, centerOf)
                        }
                    }
                }
        }
    }

    private fun setAttributeValues(attrs: AttributeSet?) {
        val theme = context.theme

        // First apply view style values
        var style = theme.obtainStyledAttributes(
            attrs,
            R.styleable.CenteredGuidelineStyle,
            0,
            0
        )

        // -1 marks that no style reference was given, which skips the style pass.
        val styleAttrId = style.getResourceId(R.styleable.CenteredGuidelineStyle_centeredGuidelineStyle, -1)
        style.recycle()

        // Apply style resource values
        if (styleAttrId != -1) {
            style = theme.obtainStyledAttributes(styleAttrId, R.styleable.CenteredGuideline)
            assignAttributeValues(style)
            style.recycle()
        }

        // Apply instance attributes
        style = theme.obtainStyledAttributes(attrs, R.styleable.CenteredGuideline, 0, 0)
        assignAttributeValues(style)
        style.recycle()
    }

    public override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // The cast throws if the params are null or are not ConstraintLayout params, so the parent
        // must be a ConstraintLayout.
        val layoutParams = params as ConstraintLayout.LayoutParams
        // For example, with isHorizontal true and centerOf set to a view id, left and right are
        // tied to that view and top and bottom to the parent.
        val startSide = if (isHorizontal) {
            centerOf
        } else {
            PARENT_ID
        }
        val endSide = if (isHorizontal) {
            PARENT_ID
        } else {
            centerOf
        }
        // Tying both opposite edges to the same target centres the view between them.
        layoutParams.leftToLeft = startSide
        layoutParams.rightToRight = startSide
        layoutParams.topToTop = endSide
        layoutParams.bottomToBottom = endSide
        super.setLayoutParams(params)
    }

    override fun setVisibility(visibility: Int) {
        // To make this view always invisible.
    }
}
