/*
 * Shows a forward-focus control in one of three presentations chosen by SpatialNrMode: an
 * interactive switch, an automatic-management message, or a not-supported notice. The laterality,
 * locus and mode setters each re-run applyAttributes with all three current values, so every child
 * view is rebuilt from the full state whichever property changed. Layout XML can preset laterality
 * and locus. The checked state and its listener are passed straight through to the inner switch.
 */
package com.privario.nucleussmart.controls.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.privario.nucleussmart.controls.databinding.ViewForwardFocusBinding
import com.privario.nucleussmart.controls.model.SpatialNrMode
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

class ForwardFocusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewForwardFocusBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Setting an equal value does nothing. Any real change re-applies the whole layout state,
     * which also pushes the new value into the switch.
     */
    var laterality: Laterality? = null
        set(value) {
            if (field == value) return
            field = value

            applyAttributes(field, locus, mode)
        }

    var locus: Locus? = null
        set(value) {
            if (field == value) return
            field = value

            applyAttributes(laterality, field, mode)
        }

    var mode: SpatialNrMode = SpatialNrMode.STANDARD
        set(value) {
            if (field == value) return
            field = value

            applyAttributes(laterality, locus, field)
        }

    /**
     * Not stored here: reads and writes go straight to the switch. A listener set through
     * setOnCheckedChangeListener therefore also fires on writes made through this property.
     */
    var isChecked: Boolean
        get() = binding.switchForwardFocus.isChecked
        set(value) {
            binding.switchForwardFocus.isChecked = value
        }

    init {
        if (null != attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.ForwardFocusView).apply {
                // Attribute values 0, 1 and 2 map to Unilateral, Bilateral(true) and
                // Bilateral(false). A missing attribute reads as -1 and leaves laterality null.
                this@ForwardFocusView.laterality = when (getInt(R.styleable.ForwardFocusView_laterality, -1)) {
                    0 -> Laterality.Unilateral()
                    1 -> Laterality.Bilateral(true)
                    2 -> Laterality.Bilateral(false)
                    else -> null
                }

                // A missing locus attribute is passed to Locus.find as 0.
                this@ForwardFocusView.locus = Locus.find(getInt(R.styleable.ForwardFocusView_locus, 0))

                // Needed because the setters return early when an attribute resolves to the
                // current value, for example a missing laterality staying null. Without this call
                // the children would get no initial state.
                applyAttributes(this@ForwardFocusView.laterality, this@ForwardFocusView.locus, mode)
            }.recycle()
        }
    }

    /**
     * Each mode shows exactly one of the switch, the automatic text and the not-supported notice:
     * STANDARD shows the switch, AUTOMATIC the text, and HIDDEN the notice. In STANDARD and
     * AUTOMATIC the other of switch and text is INVISIBLE rather than GONE, so it still takes
     * layout space. HIDDEN removes both.
     */
    private fun applyAttributes(laterality: Laterality?, locus: Locus?, mode: SpatialNrMode) {
        with(binding.switchForwardFocus) {
            this.laterality = laterality
            this.locus = locus
            this.visibility = when (mode) {
                SpatialNrMode.STANDARD -> View.VISIBLE
                SpatialNrMode.AUTOMATIC -> View.INVISIBLE
                SpatialNrMode.HIDDEN -> View.GONE
            }
        }

        with(binding.txtForwardFocus) {
            this.text = getAutomaticSpatiaNrText(laterality, locus)
            this.visibility = when (mode) {
                SpatialNrMode.STANDARD -> View.INVISIBLE
                SpatialNrMode.AUTOMATIC -> View.VISIBLE
                SpatialNrMode.HIDDEN -> View.GONE
            }
        }

        binding.txtNotSupported.visibility = when (mode) {
            SpatialNrMode.HIDDEN -> View.VISIBLE
            else -> View.GONE
        }

        // txtSizing is never drawn. It is INVISIBLE in STANDARD and AUTOMATIC, so its two-line
        // text (bold first line, smaller second line) still counts in layout measurement, and it
        // is GONE in HIDDEN.
        with(binding.txtSizing) {
            text = SpannableStringBuilder().apply {
                append(
                    SpannableString("F").apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                )

                append("\n")

                append(
                    SpannableString("My").apply {
                        setSpan(RelativeSizeSpan(0.75f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                )
            }

            visibility = when (mode) {
                SpatialNrMode.STANDARD -> View.INVISIBLE
                SpatialNrMode.AUTOMATIC -> View.INVISIBLE
                SpatialNrMode.HIDDEN -> View.GONE
            }
        }
    }

    /**
     * Returns null, which clears the text view, when laterality is anything but Unilateral (null
     * included) and a locus is set. For example, Bilateral(false) with a locus gives null, while
     * Unilateral with a locus, or any laterality with a null locus, gives a bold title plus a
     * second line at 0.75 size.
     */
    private fun getAutomaticSpatiaNrText(laterality: Laterality?, locus: Locus?): CharSequence? {
        // No text for a specific side of a non-unilateral setup
        val isNonUnilateralSide = (laterality !is Laterality.Unilateral) && (locus != null)
        val ssb = if (isNonUnilateralSide) null else SpannableStringBuilder().apply {
            append(
                SpannableString(resources.getString(R.string.control_forward_focus)).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            )
            append("\n")
            append(
                SpannableString(resources.getString(R.string.control_forward_focus_managed_automatically_message)).apply {
                    setSpan(RelativeSizeSpan(0.75f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            )
        }

        return ssb
    }

    /**
     * Enabled state is forwarded to the switch and to the two message views, but not to txtSizing.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.switchForwardFocus.isEnabled = enabled
        binding.txtForwardFocus.isEnabled = enabled
        binding.txtNotSupported.isEnabled = enabled
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.switchForwardFocus.setOnCheckedChangeListener(listener)
    }
}
