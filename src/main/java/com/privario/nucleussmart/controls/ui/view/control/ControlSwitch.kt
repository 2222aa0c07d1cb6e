/*
 * Picks the switch's track tint and decides whether optionalText appears as visible text or moves
 * into a locus-specific content description, based on laterality and locus. Each of the three
 * public properties calls checkState only when its value really changes. The init block reads the
 * same three values from XML attributes, so their setters may already run checkState. It then
 * calls checkState once more so a switch built in code without attributes still gets the
 * unilateral tint and its text.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Laterality.Bilateral
import com.privario.sabretooth.model.Laterality.Bimodal
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.Locus.LEFT
import com.privario.sabretooth.model.Locus.RIGHT
import com.privario.sabretooth.util.getLocusValue
import kotlin.jvm.JvmOverloads
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Switch whose track tint, text and content description depend on [laterality] and [locus].
 */
class ControlSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    var laterality: Laterality? = null
        set(value) {
            if (field != value) {
                field = value
                checkState()
            }
        }

    var locus: Locus? = null
        set(value) {
            if (field != value) {
                field = value
                checkState()
            }
        }

    var optionalText: CharSequence? = null
        set(value) {
            if (field != value) {
                field = value
                checkState()
            }
        }

    /**
     * True only for a Bimodal or Bilateral laterality with a non-null locus; a null laterality
     * gives false. When true, the visible text is cleared and optionalText goes into the content
     * description instead.
     */
    private val doNotUseOptionalText
        get() = laterality.let { it is Bimodal || it is Bilateral } && locus != null

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, SharedR.styleable.ControlSwitch).run {
                // A missing attribute reads as -1 and leaves laterality null; 0, 1 and 2 map to
                // the three cases below.
                laterality = when (getInt(SharedR.styleable.ControlSwitch_laterality, -1)) {
                    0 -> Laterality.Unilateral()
                    1 -> Bilateral(true)
                    2 -> Bilateral(false)
                    else -> null
                }
                // A missing locus attribute is read as 0 and still passed through Locus.find.
                locus = getInt(SharedR.styleable.ControlSwitch_locus, 0).run { Locus.find(this) }
                optionalText = getText(SharedR.styleable.ControlSwitch_optionalText)
                // The TypedArray must not be read after recycle, so every attribute is read before
                // this line.
                recycle()
            }
        }

        checkState()
    }

    private fun checkState() {
        setTrackTintList(
            context.run {
                // Loaded as a colour state list, so these track resources must be colour
                // selectors. A LEFT or RIGHT locus matters only for Bimodal or Bilateral. Anything
                // else, including a null laterality or locus, falls back to the unilateral track.
                ContextCompat.getColorStateList(
                    this,
                    when (laterality) {
                        is Bimodal, is Bilateral -> when (locus) {
                            LEFT -> R.drawable.bg_switch_track_left
                            RIGHT -> R.drawable.bg_switch_track_right
                            else -> R.drawable.bg_switch_track_unilateral
                        }
                        else -> R.drawable.bg_switch_track_unilateral
                    }
                )
            }
        )

        text = if (doNotUseOptionalText) null else optionalText
        // Example: with Bilateral and locus RIGHT, the text is null and the description is the
        // string that getLocusValue chooses for RIGHT, formatted with optionalText. With
        // Unilateral, both the text and the description are optionalText.
        contentDescription = if (doNotUseOptionalText) {
            resources.getString(
                getLocusValue(
                    locus ?: return,
                    SharedR.string.control_locus_cd_left,
                    SharedR.string.control_locus_cd_right
                ),
                optionalText
            )
        } else {
            optionalText
        }
    }

    /**
     * Reports laid out as soon as both dimensions are non-zero, whatever the state of the layout
     * pass.
     */
    override fun isLaidOut() = width != 0 && height != 0

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Re-sets the current start, top, end and bottom drawables so they are resolved again, at
        // their intrinsic bounds, for the new layout direction.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            compoundDrawablesRelative[2],
            compoundDrawablesRelative[3]
        )
    }
}
