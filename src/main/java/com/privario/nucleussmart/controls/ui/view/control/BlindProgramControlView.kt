/*
 * Shows the hearing-program state for the left and right sides as an indicator icon, a label and a
 * forward-focus accessory, and builds a text description for one side. setTitleValues hands each
 * non-null side to showProgram, which reads HA values through the selected program and filter. For
 * SPAPI values it reads the active program's icon, the Scan2 check and the reported classifier.
 * getCurrentValueTitle reads the inherited values map by locus and joins the inherited value name
 * with the filter or forward-focus text from getProgramFilterName.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.automaticClassifierConfiguration
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.device.abstraction.spapi.model.isScan2
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusClassifierVal

class BlindProgramControlView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ProgramControlView<ControlIndicatorView>(BlindControlDelegate.Factory, context, attrs) {

    /**
     * Level-1 icon for AUTO on non-Scan2 programs; INACTIVE and UNSUPPORTED_VALUE share the
     * generic scan icon, and because the when is an exhaustive expression a new enum constant will
     * not compile until it is mapped here.
     */
    @DrawableRes
    private fun getClassifierIcon(classifier: StatusClassifierVal.Enum): Int {
        return when (classifier) {
            StatusClassifierVal.Enum.MUSIC -> R.drawable.ic_environment_scan_music_l1
            StatusClassifierVal.Enum.NOISE -> R.drawable.ic_environment_scan_noise_l1
            StatusClassifierVal.Enum.CLASSIFIER_QUIET -> R.drawable.ic_environment_scan_quiet_l1
            StatusClassifierVal.Enum.SPEECH -> R.drawable.ic_environment_scan_speech_l1
            StatusClassifierVal.Enum.SPEECH_IN_NOISE -> R.drawable.ic_environment_scan_speech_in_noise_l1
            StatusClassifierVal.Enum.WIND -> R.drawable.ic_environment_scan_wind_l1
            StatusClassifierVal.Enum.INACTIVE, StatusClassifierVal.Enum.UNSUPPORTED_VALUE -> R.drawable.ic_environment_scan
        }
    }

    /**
     * Label counterpart of getClassifierIcon with the same fallback: INACTIVE and
     * UNSUPPORTED_VALUE give the generic program_scan name.
     */
    @StringRes
    private fun getClassifierName(classifier: StatusClassifierVal.Enum): Int {
        return when (classifier) {
            StatusClassifierVal.Enum.MUSIC -> SharedR.string.classifier_scan_music
            StatusClassifierVal.Enum.NOISE -> SharedR.string.classifier_scan_noise
            StatusClassifierVal.Enum.CLASSIFIER_QUIET -> SharedR.string.classifier_scan_quiet
            StatusClassifierVal.Enum.SPEECH -> SharedR.string.classifier_scan_speech
            StatusClassifierVal.Enum.SPEECH_IN_NOISE -> SharedR.string.classifier_scan_speech_in_noise
            StatusClassifierVal.Enum.WIND -> SharedR.string.classifier_scan_wind
            StatusClassifierVal.Enum.INACTIVE, StatusClassifierVal.Enum.UNSUPPORTED_VALUE -> SharedR.string.program_scan
        }
    }

    /**
     * Returns null when there is no active program, and showProgram then uses the unknown icon.
     * Example with classifier SPEECH: AUTO on a Scan2 program gives
     * ic_environment_scan_plus_speech_l1, AUTO on a non-Scan2 program gives
     * ic_environment_scan_speech_l1, and FF_IN_SCAN on a non-Scan2 program gives
     * ResourceUtils.getProgramIcon(FF_IN_SCAN, false).
     */
    @DrawableRes
    private fun getLevel1Icon(value: ProgramValue.SpapiProgramValue): Int? {
        val activeProgram = getActiveProgram(value) ?: return null

        // FF_IN_SCAN and AUTO use the Scan2 classifier icons on Scan2 programs. Otherwise
        // FF_IN_SCAN falls through to the plain program icon.
        return if ((activeProgram.icon == Icon2Val.Enum.FF_IN_SCAN || activeProgram.icon == Icon2Val.Enum.AUTO) &&
            activeProgram.isScan2()
        ) {
            getScan2ClassifierIcon(value.classifier)
        } else if (activeProgram.icon == Icon2Val.Enum.AUTO) {
            getClassifierIcon(value.classifier)
        } else {
            ResourceUtils.getProgramIcon(activeProgram.icon, false)
        }
    }

    /**
     * HA values use the selected program's name as it is. SPAPI values pick a string resource in
     * this order: FF_IN_SCAN on Scan2, then AUTO on Scan2, then AUTO, then the ResourceUtils name.
     * The result is null when there is no active program or no selected HA program.
     */
    private fun getLevel1ProgramName(value: ProgramValue): CharSequence? {
        return when (value) {
            is ProgramValue.HaProgramValue -> value.selectedProgram?.name
            is ProgramValue.SpapiProgramValue -> {
                getActiveProgram(value)?.let {
                    val textRes = if (it.icon == Icon2Val.Enum.FF_IN_SCAN && it.isScan2()) {
                        getScan2FFClassifierName(value.classifier)
                    } else if (it.icon == Icon2Val.Enum.AUTO && it.isScan2()) {
                        getScan2ClassifierName(value.classifier)
                    } else if (it.icon == Icon2Val.Enum.AUTO) {
                        getClassifierName(value.classifier)
                    } else {
                        ResourceUtils.getProgramName(it.icon, it.isScan2())
                    }

                    // getText keeps any styling in the resource, which is why this returns
                    // CharSequence instead of String.
                    resources.getText(textRes)
                }
            }
        }
    }

    /**
     * The result is null when the locus has no value, when no HA filter is selected or the
     * selected filter has no type, or when spatialNrEnabled is neither ENABLED nor DISABLED.
     */
    private fun getProgramFilterName(locus: Locus): CharSequence? {
        val value = values[locus]

        val filterName = when (value) {
            is ProgramValue.HaProgramValue -> {
                value.filters.find { it.isSelected }?.let {
                    it.type?.let { type ->
                        return@let resources.getText(ResourceUtils.getQuickFilterName(type))
                    }
                }
            }
            is ProgramValue.SpapiProgramValue -> {
                when (value.spatialNrEnabled) {
                    SpatialNrEnabledVal.Enum.ENABLED -> SharedR.string.control_forward_focus_enabled_cd
                    SpatialNrEnabledVal.Enum.DISABLED -> SharedR.string.control_forward_focus_disabled_cd
                    else -> null
                }?.let {
                    // The enabled or disabled phrase is substituted into the
                    // control_forward_focus_cd format, so the result is a plain formatted String.
                    resources.getString(SharedR.string.control_forward_focus_cd, resources.getText(it))
                }
            }
            else -> null
        }

        return filterName
    }

    /**
     * Scan2 ("plus") icon set, chosen for both AUTO and FF_IN_SCAN on Scan2 programs; INACTIVE and
     * UNSUPPORTED_VALUE fall back to the plain scan-plus icon.
     */
    @DrawableRes
    private fun getScan2ClassifierIcon(classifier: StatusClassifierVal.Enum): Int {
        return when (classifier) {
            StatusClassifierVal.Enum.MUSIC -> R.drawable.ic_environment_scan_plus_music_l1
            StatusClassifierVal.Enum.NOISE -> R.drawable.ic_environment_scan_plus_noise_l1
            StatusClassifierVal.Enum.CLASSIFIER_QUIET -> R.drawable.ic_environment_scan_plus_quiet_l1
            StatusClassifierVal.Enum.SPEECH -> R.drawable.ic_environment_scan_plus_speech_l1
            StatusClassifierVal.Enum.SPEECH_IN_NOISE -> R.drawable.ic_environment_scan_plus_speech_in_noise_l1
            StatusClassifierVal.Enum.WIND -> R.drawable.ic_environment_scan_plus_wind_l1
            StatusClassifierVal.Enum.INACTIVE, StatusClassifierVal.Enum.UNSUPPORTED_VALUE -> R.drawable.ic_environment_scan_plus
        }
    }

    @StringRes
    private fun getScan2ClassifierName(classifier: StatusClassifierVal.Enum): Int {
        return when (classifier) {
            StatusClassifierVal.Enum.MUSIC -> SharedR.string.classifier_scan2_music
            StatusClassifierVal.Enum.NOISE -> SharedR.string.classifier_scan2_noise
            StatusClassifierVal.Enum.CLASSIFIER_QUIET -> SharedR.string.classifier_scan2_quiet
            StatusClassifierVal.Enum.SPEECH -> SharedR.string.classifier_scan2_speech
            StatusClassifierVal.Enum.SPEECH_IN_NOISE -> SharedR.string.classifier_scan2_speech_in_noise
            StatusClassifierVal.Enum.WIND -> SharedR.string.classifier_scan2_wind
            StatusClassifierVal.Enum.INACTIVE, StatusClassifierVal.Enum.UNSUPPORTED_VALUE -> SharedR.string.program_scan2
        }
    }

    /**
     * In this class it is reached only for FF_IN_SCAN on Scan2 programs; the fallback is
     * program_scan2_ff.
     */
    @StringRes
    private fun getScan2FFClassifierName(classifier: StatusClassifierVal.Enum): Int {
        return when (classifier) {
            StatusClassifierVal.Enum.MUSIC -> SharedR.string.classifier_scan2_ff_music
            StatusClassifierVal.Enum.NOISE -> SharedR.string.classifier_scan2_ff_noise
            StatusClassifierVal.Enum.CLASSIFIER_QUIET -> SharedR.string.classifier_scan2_ff_quiet
            StatusClassifierVal.Enum.SPEECH -> SharedR.string.classifier_scan2_ff_speech
            StatusClassifierVal.Enum.SPEECH_IN_NOISE -> SharedR.string.classifier_scan2_ff_speech_in_noise
            StatusClassifierVal.Enum.WIND -> SharedR.string.classifier_scan2_ff_wind
            StatusClassifierVal.Enum.INACTIVE, StatusClassifierVal.Enum.UNSUPPORTED_VALUE -> SharedR.string.program_scan2_ff
        }
    }

    /**
     * A null indicator is ignored. For an unavailable value only the icon and empty text are set,
     * and setAccessory is not called in that branch.
     */
    private fun showProgram(indicator: ControlIndicatorView?, value: ProgramValue) {
        indicator ?: return
        when {
            !value.isAvailable -> {
                indicator.showIcon(R.drawable.ic_unknown_control_indicator, "")
            }
            // The smart cast selects the HaProgramValue overload of getLevel1Icon. The accessory
            // is always green for HA values, and 0 is passed instead of a drawable when no filter
            // is selected.
            value is ProgramValue.HaProgramValue -> {
                val hasProgram = value.selectedProgram != null
                val indicatorIcon = if (hasProgram) getLevel1Icon(value) else R.drawable.ic_unknown_control_indicator
                val indicatorText = if (hasProgram) getLevel1ProgramName(value) else ""
                indicator.showIcon(indicatorIcon, indicatorText ?: "")
                val filter = value.filters.find { it.isSelected }
                val indicatorAccessory = if (filter != null) R.drawable.ic_forward_focus_13dp else 0
                val indicatorAccessoryTint = ContextCompat.getColor(context, SharedR.color.control_forward_focus_green)
                indicator.setAccessory(indicatorAccessory, indicatorAccessoryTint)
            }
            value is ProgramValue.SpapiProgramValue -> {
                val indicatorIcon = getLevel1Icon(value) ?: R.drawable.ic_unknown_control_indicator
                val indicatorText = getLevel1ProgramName(value)
                indicator.showIcon(indicatorIcon, indicatorText ?: "")
                // Forward focus applies when spatial NR is enabled or a SCAN program runs in forward focus mode
                val filterActive = if (value.spatialNrEnabled == SpatialNrEnabledVal.Enum.ENABLED) true else {
                    // The configuration is compared by raw value. Example: spatialNrEnabled
                    // DISABLED, configuration SCANX and active icon FF_IN_SCAN give filterActive
                    // true; any other configuration gives false.
                    val autoConfig = value.automaticClassifierConfiguration
                    if (autoConfig == AutomaticClassifierConfigurationVal.Enum.SCANX.value()) {
                        getActiveProgram(value)?.icon?.value() == Icon2Val.Enum.FF_IN_SCAN.value()
                    } else {
                        false
                    }
                }
                val forwardFocusActive = value.spatialNrActive == SpatialNrActiveVal.Enum.ACTIVE
                // Example: filterActive true with spatialNrActive not ACTIVE gives the focus
                // drawable, a gray tint and isGrayscale true. With spatialNrActive ACTIVE it gives
                // a green tint and no grayscale.
                val indicatorAccessoryDisabled = filterActive && !forwardFocusActive
                val indicatorAccessory = if (filterActive) R.drawable.ic_forward_focus_13dp else 0
                val colorId = if (forwardFocusActive) SharedR.color.control_forward_focus_green else SharedR.color.control_forward_focus_gray
                val indicatorAccessoryTint = ContextCompat.getColor(context, colorId)
                indicator.setAccessory(indicatorAccessory, indicatorAccessoryTint, isGrayscale = indicatorAccessoryDisabled)
            }
        }
    }

    /**
     * A null side is skipped, so its indicator keeps whatever it last showed.
     */
    override fun setTitleValues(values: BiPair.Nullable<ProgramValue>) {
        values.left?.let { showProgram(delegate.valueLeft, it) }
        values.right?.let { showProgram(delegate.valueRight, it) }
    }

    /**
     * Example: a value name "A" and a filter text "B" give "A. B". Without filter text the result
     * is just "A".
     */
    override fun getCurrentValueTitle(locus: Locus): String {
        val fullDescription = mutableListOf<CharSequence>()
        fullDescription += getCurrentValueName(locus)
        getProgramFilterName(locus)?.let { fullDescription += it }

        return fullDescription.joinToString(". ")
    }

    /**
     * Never null: the selected program's icon, or the unknown icon when none is selected, which
     * also covers the hasProgram check in showProgram.
     */
    @DrawableRes
    private fun getLevel1Icon(value: ProgramValue.HaProgramValue) =
            value.selectedProgram?.let { ResourceUtils.getProgramIcon(it, false) } ?: R.drawable.ic_unknown_control_indicator
}
