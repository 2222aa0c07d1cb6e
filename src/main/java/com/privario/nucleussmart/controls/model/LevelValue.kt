/*
 * Models the state of a level control as a sealed hierarchy of immutable values extending
 * ControlValue. There is one plain variant, one that also carries an HaProgram and HaMixInState
 * with an audio-input flag, and one that carries spapi audio input values. Each variant overrides
 * the shared properties and forwards most of them to the base constructor. The base derives
 * isAdjustable from those properties each time it is read.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

/**
 * Subclasses override these open properties, so reads return the subclass values. A base
 * constructor default only shows through where a subclass does not override the property. Here
 * that is isAllowedMvbtControlsWhenStreaming in the two audio-source variants, so it is always
 * false there.
 */
sealed class LevelValue(
    open val scale: LevelScale,
    open val value: Int,
    open val clinicalLevel: Int?,
    open val isClinicallyAllowed: Boolean,
    open val isSynced: Boolean,
    open val canIncrease: Boolean,
    open val canDecrease: Boolean,
    open val unifiedChangeStrategy: UnifiedLevelChangeStrategy,
    open val blockingState: BlockingState? = null,
    open val isUpdateEnabled: Boolean = true,
    open val isAllowedMvbtControlsWhenStreaming: Boolean = false
) : ControlValue() {

    /**
     * This is a getter, so it follows the subclass overrides on every read. It is true only when
     * all four conditions hold. For example, a synced, available, clinically allowed value with a
     * non-null blockingState is still not adjustable.
     */
    val isAdjustable
        get() = isAvailable
                && isClinicallyAllowed
                && isSynced
                && (blockingState == null)

    /**
     * With every default left in place, the value is unavailable, unsynced and not clinically
     * allowed, so isAdjustable is false. The private changeStrategy is reachable only as
     * unifiedChangeStrategy.
     */
    data class Basic(
        override val scale: LevelScale,
        override val value: Int,
        override val clinicalLevel: Int? = null,
        override val isClinicallyAllowed: Boolean = false,
        override val isSynced: Boolean = false,
        override val canIncrease: Boolean = false,
        override val canDecrease: Boolean = false,
        private val changeStrategy: UnifiedLevelChangeStrategy = UnifiedLevelChangeStrategy.NONE,
        override val blockingState: BlockingState? = null,
        override val isAvailable: Boolean = false,
        private val more: Boolean = false,
        override val isUpdateEnabled: Boolean = true,
        override val isAllowedMvbtControlsWhenStreaming: Boolean = false,
    ) : LevelValue(
        scale = scale,
        value = value,
        clinicalLevel = clinicalLevel,
        isClinicallyAllowed = isClinicallyAllowed,
        isSynced = isSynced,
        canIncrease = canIncrease,
        canDecrease = canDecrease,
        unifiedChangeStrategy = changeStrategy,
        blockingState = blockingState
    ) {
        // This is fixed at construction, and more only counts while synced. For example,
        // isSynced=false with more=true gives hasMore=false.
        override val hasMore = isSynced && more
    }

    /**
     * selectedProgram, mixInState and isAudioInputActive have no defaults and must always be
     * passed, though selectedProgram may be null.
     */
    data class HaWithAudioSource(
        override val scale: LevelScale,
        override val value: Int,
        override val clinicalLevel: Int? = null,
        override val isClinicallyAllowed: Boolean = false,
        override val isSynced: Boolean = false,
        override val canIncrease: Boolean = false,
        override val canDecrease: Boolean = false,
        override val blockingState: BlockingState? = null,
        val changeStrategy: UnifiedLevelChangeStrategy = UnifiedLevelChangeStrategy.NONE,
        val selectedProgram: HaProgram?,
        val mixInState: HaMixInState,
        val isAudioInputActive: Boolean,
        override val isAvailable: Boolean = false,
        override val hasMore: Boolean = false,
        override val isUpdateEnabled: Boolean = true
    ) : LevelValue(
        scale = scale,
        value = value,
        clinicalLevel = clinicalLevel,
        isClinicallyAllowed = isClinicallyAllowed,
        isSynced = isSynced,
        canIncrease = canIncrease,
        canDecrease = canDecrease,
        unifiedChangeStrategy = changeStrategy,
        blockingState = blockingState
    )

    /**
     * Both audio input fields default to null, so this variant can be built before any audio input
     * status is known.
     */
    data class SpapiWithAudioSource(
        override val scale: LevelScale,
        override val value: Int,
        override val clinicalLevel: Int? = null,
        override val isClinicallyAllowed: Boolean = false,
        override val isSynced: Boolean = false,
        override val canIncrease: Boolean = false,
        override val canDecrease: Boolean = false,
        val changeStrategy: UnifiedLevelChangeStrategy = UnifiedLevelChangeStrategy.NONE,
        override val blockingState: BlockingState? = null,
        override val isAvailable: Boolean = false,
        override val hasMore: Boolean = false,
        val currentAudioInput: AudioInputVal? = null,
        val currentAudioInputState: StatusCurrentAudioInputActiveVal.Enum? = null,
        override val isUpdateEnabled: Boolean = true
    ) : LevelValue(
        scale = scale,
        value = value,
        clinicalLevel = clinicalLevel,
        isClinicallyAllowed = isClinicallyAllowed,
        isSynced = isSynced,
        canIncrease = canIncrease,
        canDecrease = canDecrease,
        unifiedChangeStrategy = changeStrategy,
        blockingState = blockingState
    )
}
