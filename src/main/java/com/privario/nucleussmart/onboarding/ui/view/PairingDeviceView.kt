/*
 * Shows one device row during pairing: a locus badge, a name, a model line and optional "Not
 * Supported" or "Not Compatible" warnings. The public update turns a DeviceData, or null when no
 * device was found, into display strings and a support state. The private update then applies
 * these to the bound views and calls updateAlpha to dim the row. In the layout editor, sample text
 * is filled in instead.
 */
package com.privario.nucleussmart.onboarding.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privario.nucleussmart.onboarding.databinding.ViewPairingDeviceBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.setInvisible

class PairingDeviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The binding is inflated into this layout, so its views are this view's children.
     */
    private val binding = ViewPairingDeviceBinding.inflate(LayoutInflater.from(context), this)

    //region properties
    var hasChevron: Boolean
        get() = binding.imgChevron.visibility == View.VISIBLE
        set(value) {
            // GONE frees the chevron's space. The getter reports true only for VISIBLE.
            binding.imgChevron.visibility = if (value) View.VISIBLE else View.GONE
        }
    //endregion

    init {
        // isInEditMode is true only in a layout preview, where no real device data is supplied.
        if (isInEditMode) setSampleValues()
    }

    @SuppressLint("SetTextI18n")
    private fun setSampleValues() {
        binding.txtName.text = "Sample name"
        binding.txtModel.text = "Sample model"
    }

    /**
     * defaultLocus is used only when data is null, so the badge can still show a side with no
     * device detected.
     */
    fun update(data: DeviceData?, defaultLocus: Locus? = null) {
        if (data != null) {
            // An outdated device hides the model, which takes precedence over NOT_SUPPORTED. For
            // example, an outdated and unsupported device gets a null model, so the model line is
            // hidden.
            val modelName = if (data.isOutdated) null
                else if (data.supportState == SupportState.NOT_SUPPORTED) resources.getString(R.string.processor_model_unsupported)
                else data.model
            // The name follows the same order: an outdated device gets the outdated-name string
            // and a truncated name is wrapped in a formatted string, otherwise the raw name is
            // used.
            update(
                locus = data.locus,
                name = if (data.isOutdated) resources.getString(R.string.pairing_outdated_name)
                    else if (data.isNameTruncated) resources.getString(R.string.pairing_device_truncated, data.name)
                    else data.name,
                model = modelName,
                supportState = data.supportState,
                isConnectible = data.isConnectible
            )
        }
        else {
            // No device means placeholder name and model, the OTHER state (no warning) and
            // non-connectible, so the row is dimmed.
            update(
                locus = defaultLocus,
                name = context.getString(R.string.pairing_device_not_detected),
                model = context.getString(R.string.processor_model_unknown),
                supportState = SupportState.OTHER,
                isConnectible = false
            )
        }
    }

    private fun update(locus: Locus?, name: CharSequence, model: CharSequence? = null,
        supportState: SupportState, isConnectible: Boolean)
    {
        binding.txtLocus.apply {
            setBackgroundResource(
                when (locus) {
                    Locus.LEFT -> com.privario.nucleussmart.onboarding.R.drawable.bg_pairing_locus_left
                    Locus.RIGHT -> com.privario.nucleussmart.onboarding.R.drawable.bg_pairing_locus_right
                    else -> com.privario.nucleussmart.onboarding.R.drawable.bg_pairing_locus_unknown
                }
            )
            // A null locus shows "?" on the badge.
            text = if (locus == null) "?" else this.resources.getString(ResourceUtils.getLocusName(locus, true)) ?: "?"
        }

        binding.txtName.text = name

        // A null model hides the model line.
        binding.txtModel.apply {
            text = model
            setInvisible(model == null)
        }

        // At most one warning shows, since each checks a different value of supportState.
        binding.txtNotSupported.visibility =
            if (supportState == SupportState.NOT_SUPPORTED) View.VISIBLE else View.GONE

        binding.txtNotCompatible.visibility =
            if (supportState == SupportState.NOT_COMPATIBLE) View.VISIBLE else View.GONE

        updateAlpha(isConnectible, supportState)
    }

    private fun updateAlpha(isConnectible: Boolean, supportState: SupportState) {
        // Non-connectible rows drop to 0.4 alpha across the badge, name and model.
        val alphaCurrent = if (isConnectible) ALPHA_CURRENT else ALPHA_NOT_CURRENT
        // Only a connectible NOT_COMPATIBLE row uses 0.48 on the badge while name and model stay
        // at 1.0. A non-connectible NOT_COMPATIBLE row uses 0.4 throughout.
        binding.txtLocus.alpha = if (supportState == SupportState.NOT_COMPATIBLE && isConnectible) ALPHA_NOT_COMPATIBLE else alphaCurrent
        binding.txtName.alpha = alphaCurrent
        binding.txtModel.alpha = alphaCurrent
    }

    //region internal classes
    /**
     * Enum for a value used to display "Not Compatible" or "Not Supported" warnings.
     */
    enum class SupportState {
        /** defaut state. Neither warning displayed. */
        OTHER,
        /** "Not Compatible" warning displayed. */
        NOT_COMPATIBLE,
        /** "Not Supported" warning displayed. */
        NOT_SUPPORTED
    }

    class DeviceData(
        val name: CharSequence,
        val model: CharSequence?,
        val isOutdated: Boolean,
        val isNameTruncated: Boolean,
        val supportState: SupportState,
        val isConnectible: Boolean,
        val locus: Locus?
    )
    //endregion

    //region companion
    companion object {
        private const val ALPHA_CURRENT = 1.0f
        private const val ALPHA_NOT_CURRENT = 0.4f
        private const val ALPHA_NOT_COMPATIBLE = 0.48f
    }
    //endregion
}
