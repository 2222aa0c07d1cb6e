/*
 * Connects the proximity presenter to the views, indexing each pair by Locus in every callback.
 * Lifecycle order matters: onAttach fetches the vibrator, the subclass must assign every lateinit
 * pair before onViewCreated sets the initial state, and onDestroyView stops any repeating
 * vibration. The vibrator is the only mutable state, read by hasVibrator, onVibrate and the
 * initial toggler visibility.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessorProximity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view.MarkerView
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view.SignalStrengthView
import com.privario.nucleussmart.features.findmyprocessor.presentation.util.getComponent
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpFragment

/**
 * The proximity screen shared by the unilateral and bilateral layouts. Subclasses fill the view
 * pairs in onCreateView (a unilateral layout puts the same view on both sides); this class shows
 * each side's signal strength, sync state and marker animation as the presenter reports them, and
 * vibrates the phone for the selected side, one pulse per reported period.
 */
abstract class BaseProximityFragment :
    BaseMvpFragment<FindMyProcessorProximity.View, FindMyProcessorProximity.Presenter>(),
    FindMyProcessorProximity.View {

    /**
     * Assigned by subclasses; onViewCreated reads the togglers, signal strength views,
     * out-of-range labels, markers and both drawables, so leaving one unset throws
     * UninitializedPropertyAccessException there.
     */
    protected lateinit var container: BiPair<View>
    protected lateinit var marker: BiPair<MarkerView>
    protected lateinit var signalStrength: BiPair<SignalStrengthView>
    protected lateinit var outOfRange: BiPair<TextView>
    protected lateinit var vibratorToggler: BiPair<CheckBox>
    protected lateinit var markerDrawable: BiPair<Drawable>
    protected lateinit var disconnectedMarkerDrawable: Drawable

    /**
     * Null before onAttach or when no vibrator service is found; onVibrate then does nothing.
     */
    private var vibrator: Vibrator? = null

    /**
     * Whether the phone can vibrate. Without a vibrator the togglers are hidden.
     */
    protected val hasVibrator: Boolean
        get() = vibrator?.hasVibrator() == true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On API 31 and above a VibratorManager's default vibrator is used when the service is
        // one, otherwise the Vibrator system service, which is also what older versions get.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? VibratorManager)?.defaultVibrator
                ?: context.getSystemService(Vibrator::class.java)
        } else {
            context.getSystemService(Vibrator::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onVibratorAvailabilityChanged(hasVibrator)
        // Every side starts unsynced, with its out-of-range label and disconnected marker shown
        // until the presenter reports sync.
        for (locus in Locus.values) {
            onSyncStateChanged(locus, false)
        }
        view.findViewById<TextView>(R.id.txt_moving_too_fast)?.isGone = true
    }

    override fun onDestroyView() {
        // The waveform repeats until cancelled, so it is stopped before the view goes away.
        vibrator?.cancel()
        super.onDestroyView()
    }

    override fun createPresenter(): FindMyProcessorProximity.Presenter =
        getComponent().findMyProcessorProximityPresenter()

    override fun onSetSelectedSide(locus: Locus) {
        vibratorToggler[locus].isChecked = true
    }

    override fun onSignalStrengthChanged(locus: Locus, signalStrength: Float) {
        this.signalStrength[locus].value = signalStrength
    }

    override fun onSyncStateChanged(locus: Locus, isSynced: Boolean) {
        signalStrength[locus].isInRange = isSynced
        outOfRange[locus].isVisible = !isSynced
        marker[locus].setImageDrawable(if (isSynced) markerDrawable[locus] else disconnectedMarkerDrawable)
    }

    /**
     * A zero duration stops vibrating; any other repeats a short pulse every [duration] ms.
     */
    override fun onVibrate(duration: Long) {
        val vibrator = vibrator ?: return
        // Cancelling first makes a new period replace the running pattern, and is all a zero or
        // negative duration does.
        vibrator.cancel()
        if (duration > 0L && hasVibrator) {
            // For duration 1000 the pulse is 150 and the waveform 0, 150, 850: 150 ms on, 850 ms
            // off. For 100 the pulse is 100 and the off time 0, so vibration is continuous.
            val pulse = minOf(VIBRATION_PULSE, duration)
            // Repeat index 0 loops the whole pattern from its first entry until cancel.
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, pulse, duration - pulse), 0))
        }
    }

    override fun onVibratorAvailabilityChanged(available: Boolean) {
        for (locus in Locus.values) {
            vibratorToggler[locus].isVisible = available
        }
    }

    override fun onStartProcessorMarkerAnimation(locus: Locus) {
        (markerDrawable[locus] as? Animatable)?.start()
    }

    override fun onStopProcessorMarkerAnimation(locus: Locus) {
        (markerDrawable[locus] as? Animatable)?.stop()
    }

    override fun onFastMoveChanged(isFast: Boolean) {
        // view is null after onDestroyView, so a late callback changes nothing.
        view?.findViewById<TextView>(R.id.txt_moving_too_fast)?.isVisible = isFast
    }

    override fun onResetUiToInitialState() {
        for (locus in Locus.values) {
            // Sync state and out-of-range labels are left as they are; only strength, animation
            // and the warning are reset.
            signalStrength[locus].value = 0f
            (markerDrawable[locus] as? Animatable)?.stop()
        }
        view?.findViewById<TextView>(R.id.txt_moving_too_fast)?.isGone = true
    }

    private companion object {
        const val VIBRATION_PULSE = 150L
    }
}
