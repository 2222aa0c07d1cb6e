/*
 * Maps ear side (locus), laterality, audio-input and sound-processor values to Android string,
 * color and style resource ids, and builds display text from those ids. Most functions are pure
 * `when` lookups that return an id. The hex helpers resolve a color id through convertToHexColor.
 * getLocusText puts that hex value into an HTML string resource and converts the result to
 * Spanned. getColoredLocusName tints the locus name with a ForegroundColorSpan instead. The
 * Fragment variants call requireContext, so they need an attached fragment.
 */
package com.privario.nucleussmart.sharedresources.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.PersonName
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.getLocusValue
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal

/**
 * Utility methods for querying resource ID's.
 */
object ResourceUtils {

    /**
     * Resolve a color resource to a six digit RGB hex string (without alpha).
     */
    fun convertToHexColor(context: Context, @ColorRes resId: Int): String =
        String.format("%06X", ResourcesCompat.getColor(context.resources, resId, context.theme) and 0xffffff)

    /**
     * Returns a display-name id for an audio input. For broadcast slots and the bluetooth bridge,
     * the name comes from the attached device model, not from the input type.
     */
    @StringRes
    fun getAudioSourceName(source: AudioInputVal): Int {
        // The `!!` throws NullPointerException when the input has no type, so callers must pass an
        // input whose type is set.
        val inputType = source.audioInputType!!.get()
        // This `when` has no else branch, so each new input-type constant needs its own case here.
        return when (inputType) {
            AudioInputTypeVal.Enum.MICS_ONLY -> R.string.audio_source_mics
            AudioInputTypeVal.Enum.WIRED_ACCESSORY -> R.string.audio_source_roger_20
            AudioInputTypeVal.Enum.TELECOIL -> R.string.audio_source_telecoil
            AudioInputTypeVal.Enum.AUTO_TELECOIL -> R.string.audio_source_auto_telecoil
            // These four types share one lookup. If the device model is null, getDeviceModelName's
            // else branch returns audio_source_na.
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3,
            AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE -> getDeviceModelName(source.deviceModel?.get())
            AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO -> R.string.audio_source_streaming
            AudioInputTypeVal.Enum.UNSUPPORTED_VALUE -> R.string.audio_source_na
        }
    }

    /**
     * Null, or any model not listed below, falls through to audio_source_na.
     */
    @StringRes
    fun getDeviceModelName(model: AudioInputDeviceModelVal.Enum?): Int {
        return when (model) {
            AudioInputDeviceModelVal.Enum.TV_STREAMER_2 -> R.string.audio_source_tv
            AudioInputDeviceModelVal.Enum.MINI_MIC_1 -> R.string.audio_source_mini_mic
            AudioInputDeviceModelVal.Enum.MINI_MIC_2 -> R.string.audio_source_mini_mic_2
            AudioInputDeviceModelVal.Enum.MINI_MIC_PRO -> R.string.audio_source_mini_mic_pro
            AudioInputDeviceModelVal.Enum.PHONE_CLIP_2 -> R.string.audio_source_phone_clip
            else -> R.string.audio_source_na
        }
    }

    /**
     * Unilateral always gets the single unilateral color, whatever the locus. Otherwise
     * getLocusValue picks the left or right bilateral color.
     */
    @ColorRes
    fun getLocusColor(laterality: Laterality, locus: Locus): Int {
        return if (laterality is Laterality.Unilateral) {
            R.color.laterality_unilateral
        } else {
            getLocusValue(locus, R.color.laterality_bilateral_left, R.color.laterality_bilateral_right)
        }
    }

    /**
     * Get a color resource id for the given locus, falling back to the unilateral color when no locus is known.
     */
    @ColorRes
    fun getLocusColor(locus: Locus?): Int {
        // A null locus means no side is known, so it gets the unilateral color.
        return when (locus) {
            Locus.LEFT -> R.color.laterality_bilateral_left
            Locus.RIGHT -> R.color.laterality_bilateral_right
            null -> R.color.laterality_unilateral
        }
    }

    /**
     * The color is resolved against this context's theme, so the hex string depends on the current
     * theme.
     */
    fun Context.getLocusHexColor(locus: Locus?): String = convertToHexColor(this, getLocusColor(locus))

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    fun Fragment.getLocusHexColor(locus: Locus?): String = convertToHexColor(requireContext(), getLocusColor(locus))

    /**
     * Get a resource id for the given locus.
     *
     * @param isShort true to get a short form of the locus (eg R instead of Right). Defaults to
     * false.
     */
    @StringRes
    fun getLocusName(locus: Locus, isShort: Boolean = false): Int {
        return when (locus) {
            Locus.LEFT -> if (isShort) R.string.locus_left_short else R.string.locus_left
            Locus.RIGHT -> if (isShort) R.string.locus_right_short else R.string.locus_right
        }
    }

    /**
     * Get a resource id for a locus specific progress bar style.
     */
    fun getLocusProgressStyle(laterality: Laterality, locus: Locus, isThick: Boolean = false): Int {
        // Thickness chooses the style family first, then laterality and locus choose the variant.
        // For example, bilateral, RIGHT, isThick=true gives ProgressBarBilateralRight_Thick.
        // Unilateral ignores the locus.
        return if (isThick) {
            if (laterality is Laterality.Unilateral) {
                R.style.ProgressBarUnilateral_Thick
            } else {
                getLocusValue(
                    locus,
                    R.style.ProgressBarBilateralLeft_Thick,
                    R.style.ProgressBarBilateralRight_Thick
                )
            }
        } else {
            if (laterality is Laterality.Unilateral) {
                R.style.ProgressBarUnilateral
            } else {
                getLocusValue(locus, R.style.ProgressBarBilateralLeft, R.style.ProgressBarBilateralRight)
            }
        }
    }

    /**
     * Returns a product-name id. CP1170 and CP1175 share one name here, while
     * getProcessorModelResId gives them separate ids. Null gives the unknown-model string.
     */
    @StringRes
    fun getProcessorModelNameResId(model: SoundProcessor.Model?): Int {
        return when (model) {
            null -> R.string.processor_model_unknown
            SoundProcessor.Model.CP1000 -> R.string.processor_model_name_nucleus_7
            SoundProcessor.Model.CP1001 -> R.string.processor_model_name_nucleus_7_se
            SoundProcessor.Model.CP1002 -> R.string.processor_model_name_nucleus_7_s
            SoundProcessor.Model.CP1110 -> R.string.processor_model_name_nucleus_8
            SoundProcessor.Model.CP1150 -> R.string.processor_model_name_kanso_2
            SoundProcessor.Model.CP1170,
            SoundProcessor.Model.CP1175 -> R.string.processor_model_name_kanso_3
        }
    }

    /**
     * Returns one id per model number. Null maps to the same unknown string as the name lookup.
     */
    @StringRes
    fun getProcessorModelResId(model: SoundProcessor.Model?): Int {
        return when (model) {
            null -> R.string.processor_model_unknown
            SoundProcessor.Model.CP1000 -> R.string.processor_model_cp1000
            SoundProcessor.Model.CP1001 -> R.string.processor_model_cp1001
            SoundProcessor.Model.CP1002 -> R.string.processor_model_cp1002
            SoundProcessor.Model.CP1110 -> R.string.processor_model_cp1110
            SoundProcessor.Model.CP1150 -> R.string.processor_model_cp1150
            SoundProcessor.Model.CP1170 -> R.string.processor_model_cp1170
            SoundProcessor.Model.CP1175 -> R.string.processor_model_cp1175
        }
    }
}

/**
 * Get the locus name tinted with the locus color.
 */
fun Fragment.getColoredLocusName(locus: Locus, isShort: Boolean = false): SpannableString {
    // getText returns a CharSequence, so any styling already in the string resource is kept.
    val text = requireContext().getText(ResourceUtils.getLocusName(locus, isShort))
    // No laterality is passed here, so this always uses the single-argument lookup: the left or
    // right bilateral color, never the unilateral one.
    val color = ContextCompat.getColor(requireContext(), ResourceUtils.getLocusColor(locus))
    return SpannableString(text).apply {
        // The span covers the whole text, from 0 to length. With EXCLUSIVE_EXCLUSIVE, text
        // inserted later at either edge is not tinted.
        setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Format the full name of the person, or null if it would be blank.
 */
fun PersonName.getFullName(context: Context): String? {
    // Null name parts become empty strings before formatting. Trimming then strips whitespace the
    // format leaves around an empty part, so a person with no given name or family name gets null
    // instead of a blank string.
    val fullName = context.getString(R.string.person_full_name, givenName ?: "", familyName ?: "").trim()
    return if (fullName.isBlank()) null else fullName
}

/**
 * Format the given HTML string resource with the hex color of the locus.
 */
fun Context.getLocusText(locus: Locus, @StringRes resId: Int): Spanned =
    CompatUtils.makeSpannedFromHtml(
        getString(resId, ResourceUtils.convertToHexColor(this, ResourceUtils.getLocusColor(locus)))
    )

/**
 * Delegates to the Context version using the attached fragment's context. This throws if the
 * fragment is detached.
 */
fun Fragment.getLocusText(locus: Locus, @StringRes resId: Int): Spanned =
    requireContext().getLocusText(locus, resId)
