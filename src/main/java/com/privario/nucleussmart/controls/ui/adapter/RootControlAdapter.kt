/*
 * Lists controls of three value types (level, program, audio source) in collapsible views, and at
 * most one target id is expanded at a time. A title click collapses the previously expanded row,
 * expands or collapses the clicked one, and gathers each affected row's animator by adapter
 * position so they start together as one AnimatorSet. State records the expanded id and a moving
 * flag; while moving, clicks are ignored and binds do not animate, until a delay scaled by the
 * system animator setting clears it. Value changes from the views go straight to the matching
 * constructor callback.
 */
package com.privario.nucleussmart.controls.ui.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.copySubclass
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.controls.ui.view.control.AudioSourceControlView
import com.privario.nucleussmart.controls.ui.view.control.BlindAudioSourceControlView
import com.privario.nucleussmart.controls.ui.view.control.BlindLevelControlView
import com.privario.nucleussmart.controls.ui.view.control.BlindProgramControlView
import com.privario.nucleussmart.controls.ui.view.control.ControlIndicatorView
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.ui.view.control.ControlView
import com.privario.nucleussmart.controls.ui.view.control.LevelControlView
import com.privario.nucleussmart.controls.ui.view.control.ProgramControlView
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.util.Collector
import com.privario.sabretooth.util.replaceFirstIf
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.SpatialNrEnabledVal

/**
 * Delay during which clicks on a control title are blocked.
 */
private const val DEFAULT_TITLE_CLICK_BLOCKED_DELAY = 300L

class RootControlAdapter(
    private val context: Context,
    var expandedTargetId: Int? = null,
    val viewDelegate: (Control<*>, (String, Int?, Int?) -> Unit) -> Unit,
    val onControlMoreClickListener: (Control<*>) -> Unit,
    val onVolumeLevelChanged: (ControlValuesChangedEvent.Level) -> Unit,
    val onSpapiProgramChanged: (ControlValuesChangedEvent.SpProgram) -> Unit,
    val onHaProgramChanged: (ControlValuesChangedEvent.HaProgram) -> Unit,
    val onSpatialNrEnabledChanged: (ControlValuesChangedEvent.SpFilter) -> Unit,
    val onQuickFilterChanged: (ControlValuesChangedEvent.HaFilter) -> Unit,
    val onSpapiAudioSourceChanged: (ControlValuesChangedEvent.SpAudioSource) -> Unit,
    val onHaAudioSourceSelectionChanged: (ControlValuesChangedEvent.HaAudioSource) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The system animator duration scale times 300 ms: a scale of 1 gives 300, 0.5 gives 150, and
     * 0 (animations off) gives 0, so the moving flag clears almost at once.
     */
    private val titleClickBlockedDelay: Long
        get() = (Settings.Global.getFloat(
            context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        ) * 300).toLong()

    data class State(
        val expandedTargetId: Int?,
        val moving: Boolean
    ) {
        val expanded = expandedTargetId != null
        // True only when nothing is expanded and no transition is running, e.g. State(null, false)
        // is collapsed, while State(5, false) and State(null, true) are not.
        val collapsed = !(expanded || moving)

        companion object {
            val initial = State(null, false)
        }
    }

    data class StateChangeEvent(val new: State, val old: State)

    private var activeExpandAnimatorSet: AnimatorSet? = null

    /**
     * Animators are keyed by adapter position; when the collector hands over its collection,
     * startPendingAnimators plays them together.
     */
    private val pendingExpandAnimators =
        Collector<Int, Animator> { startPendingAnimators(it) }

    @Synchronized
    private fun startPendingAnimators(animators: Collection<Animator>) {
        // Stored before starting so clearAnimation can cancel the most recent batch.
        activeExpandAnimatorSet = AnimatorSet().apply {
            playTogether(animators)
        }
        activeExpandAnimatorSet?.start()
    }

    var onStateChangedListener: ((StateChangeEvent) -> Unit)? = null

    @Synchronized
    private fun updateState(expanded: Boolean? = null, moving: Boolean) {
        val oldState = state
        val newState = State(
            when (expanded) {
                true -> expandedTargetId
                false -> null
                else -> state.expandedTargetId
            },
            moving
        )
        if (oldState != newState) {
            state = newState
            onStateChangedListener?.invoke(StateChangeEvent(newState, oldState))
        }
    }

    /**
     * Changed only through updateState, which keeps the listener notifications consistent with the
     * value.
     */
    var state: State = State.initial
        private set

    var laterality: Laterality = Laterality.Unilateral()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Bound to the main looper so the delayed reset of the moving flag runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Assigning a new list does not notify the RecyclerView by itself.
     */
    var items: List<Control<*>> = listOf()

    override fun getItemCount() = items.size
    /**
     * The valueType picks the holder in onCreateViewHolder; values other than 1, 2 and 3 throw
     * there.
     */
    override fun getItemViewType(position: Int) = items[position].target.valueType

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder<ControlIndicatorView, ControlValue, Any>).bindItem(
            items[position] as Control<ControlValue>,
            position
        )
    }

    // View types: 1 = level, 2 = program, 3 = audio source
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> LevelViewHolder(context)
        2 -> ProgramViewHolder(context)
        3 -> AudioSourceViewHolder(context)
        else -> throw IllegalArgumentException("Unexpected control")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // For a collapse payload the row is not rebound; on the next animation frame its collapse
        // animator is filed under its position, so it starts together with the clicked row's
        // animator. Any other payload or holder type gets a full bind.
        if (holder is ViewHolder<*, *, *> && payloads.contains(ITEM_PAYLOAD_COLLAPSE)) {
            holder.itemView.postOnAnimation {
                pendingExpandAnimators[position] = holder.controlView.createExpandAnimator(false)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    fun clearAnimation() {
        // Drops animators still waiting to be collected and cancels the set that is playing, so a
        // new click never overlaps a previous transition.
        pendingExpandAnimators.reset()
        activeExpandAnimatorSet?.cancel()
        activeExpandAnimatorSet = null
    }

    abstract inner class ViewHolder<V : View, C : ControlValue, O : Any>(view: ControlView<V, C, O>) :
        RecyclerView.ViewHolder(view) {

        init {
            // Starting and ending at once snaps the new view to the collapsed state without
            // visible animation, so every holder begins collapsed and bindItem can expand it if
            // needed.
            view.createExpandAnimator(expand = false, animated = false).run {
                start()
                end()
            }
        }

        internal fun titleClicked(
            view: ControlView<*, C, *>, item: Control<*>, position: Int
        ) {
            // Clicks during a transition are dropped so two expand animations cannot run at the
            // same time.
            if (state.moving) {
                return
            }

            val expand = !view.isExpanded
            // Null when the click collapses the row, which leaves nothing expanded.
            val controlTargetId = if (expand) item.target.id else null
            val previousExpandedControlTargetId = expandedTargetId
            val itemsChangePositions: MutableSet<Int> = mutableSetOf(position)

            // Only needed when expanding a different control while another one is still expanded;
            // collapsing, or clicking the already expanded row, skips this.
            if (expand && previousExpandedControlTargetId != null && previousExpandedControlTargetId != controlTargetId) {
                // collapse the previously expanded control
                items.indexOfFirst { it.target.id == previousExpandedControlTargetId }
                    .takeIf { it >= 0 }
                    ?.let {
                        // If the old row is attached, its position is awaited and it gets the
                        // collapse payload, so its animator arrives via the payload bind. If it is
                        // off screen, a plain change is enough, because bindItem compares its
                        // expansion with expandedTargetId when it is next bound.
                        if ((itemView.parent as? RecyclerView)?.findViewHolderForAdapterPosition(it) != null) {
                            itemsChangePositions.add(it)
                            notifyItemChanged(it, ITEM_PAYLOAD_COLLAPSE)
                        } else {
                            notifyItemChanged(it)
                        }
                    }
            }

            // Must come before updateState, which reads expandedTargetId when expand is true.
            expandedTargetId = controlTargetId
            updateState(expand, moving = true)

            clearAnimation()
            // The awaited set contains the clicked position plus, when present, the attached
            // previous row; the clicked row's own animator is filed right away.
            pendingExpandAnimators.run {
                expect(itemsChangePositions)
                set(position, view.createExpandAnimator(expand))
            }

            // moving stays true for titleClickBlockedDelay, e.g. 300 ms at the default scale, and
            // only then are clicks and bind-time animations allowed again.
            handler.postDelayed(
                {
                    updateState(moving = false)
                },
                titleClickBlockedDelay
            )
        }

        private fun <T : ControlValue> typedItem(i: Control<*>) = i as Control<T>

        protected abstract fun getUpdatedValue(controlValue: C, value: O): C

        open fun bindItem(item: Control<C>, position: Int) {
            // Unchecked cast; the valueType-to-holder mapping is what keeps the value type
            // matching C.
            val typedItem = typedItem<C>(item)
            val view = controlView
            view.laterality = laterality
            viewDelegate(item) { title, icon, _ ->
                view.title = title
                icon?.let(view::setTitleIcon)
            }
            // Captures the position at bind time; this position is where the row's animator is
            // filed in pendingExpandAnimators.
            view.onTitleClickListener = { titleClicked(view, item, position) }
            view.onMoreClickListener = { onControlMoreClickListener(item) }
            view.isMoreVisible = item.hasMore

            view.target = item.target
            view.setControlValues(typedItem.values)

            val controlTargetId = item.target.id
            // For example, with expandedTargetId 7 a control with id 7 yields true, while any
            // other id, or a null expandedTargetId, yields false.
            val expand = expandedTargetId?.let { controlTargetId == it } ?: false

            // While moving, the collected animators from titleClicked drive the change; otherwise
            // a row whose expansion disagrees with expandedTargetId animates toward the expected
            // state.
            if (!state.moving) {
                if (expand != view.isExpanded) {
                    view.createExpandAnimator(expand, true).start()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        open val controlView: ControlView<*, C, *>
            get() = itemView as ControlView<*, C, *>
    }

    inner class LevelViewHolder(context: Context) :
        ViewHolder<ControlIndicatorView, LevelValue, Int>(BlindLevelControlView(context)) {

        override val controlView: LevelControlView<*>
            get() = itemView as LevelControlView<*>

        override fun getUpdatedValue(controlValue: LevelValue, value: Int) =
            controlValue.copySubclass(value)

        override fun bindItem(item: Control<LevelValue>, position: Int) {
            super.bindItem(item, position)
            // Level changes go directly to the constructor callback without touching items.
            controlView.onLevelValueChangeListener = onVolumeLevelChanged
        }
    }

    inner class ProgramViewHolder(context: Context) :
        ViewHolder<ControlIndicatorView, ProgramValue, Any>(BlindProgramControlView(context)) {

        override val controlView: ProgramControlView<*>
            get() = itemView as ProgramControlView<*>

        override fun getUpdatedValue(controlValue: ProgramValue, value: Any): ProgramValue {
            // For HA values, an HaProgram replaces selectedProgram, and a quick filter replaces
            // the first filter of the same type in a copied list (if none matches, the list is
            // unchanged). For SPAPI values, a Program sets activeProgram and a
            // SpatialNrEnabledVal.Enum sets spatialNrEnabled; any other value throws.
            return when (controlValue) {
                is ProgramValue.HaProgramValue -> when (value) {
                    is HaProgram -> controlValue.copy(selectedProgram = value)
                    is HearingAidQuickFilter -> controlValue.copy(filters = controlValue.filters.toMutableList()
                        .apply {
                            replaceFirstIf({ it.type == value.type }) { value }
                        })
                    else -> throw IllegalArgumentException("$value is not supported.")
                }
                is ProgramValue.SpapiProgramValue -> when (value) {
                    is Program -> controlValue.copy(
                        activeProgram = value.activeProgram
                    )
                    is SpatialNrEnabledVal.Enum -> controlValue.copy(
                        spatialNrEnabled = value
                    )
                    else -> throw IllegalArgumentException("$value is not supported.")
                }
            }
        }

        override fun bindItem(item: Control<ProgramValue>, position: Int) {
            super.bindItem(item, position)
            // All four listeners are set whichever program flavour the item holds.
            controlView.onSpapiProgramSelectionChangeListener = onSpapiProgramChanged
            controlView.onHaProgramSelectionChangeListener = onHaProgramChanged
            controlView.onSpatialNrEnabledChangeListener = onSpatialNrEnabledChanged
            controlView.onQuickFilterChangeListener = onQuickFilterChanged
        }
    }

    inner class AudioSourceViewHolder(context: Context) :
        ViewHolder<ControlIndicatorView, AudioSourceValue, Any>(BlindAudioSourceControlView(context)) {

        override fun getUpdatedValue(controlValue: AudioSourceValue, value: Any) = when (controlValue) {
            is AudioSourceValue.HaAudioSourceValue -> {
                if (value is HaProgram) {
                    // Only an HaProgram is accepted for the HA flavour, and it becomes the
                    // selected accessory.
                    controlValue.copy(selectedAccessory = value)
                } else {
                    throw IllegalArgumentException("$value is not supported.")
                }
            }
            is AudioSourceValue.SpapiAudioSourceValue -> {
                if (value is AudioInputVal) {
                    // The current input becomes the entry in audioInputs that isTheSame as the
                    // given value, or null when none matches.
                    controlValue.copy(
                        currentAudioInput = controlValue.audioInputs.find { selected ->
                            selected.isTheSame(value)
                        })
                } else {
                    throw IllegalArgumentException("$value is not supported.")
                }
            }
        }


        override val controlView: AudioSourceControlView<*>
            get() = itemView as AudioSourceControlView<*>

        override fun bindItem(item: Control<AudioSourceValue>, position: Int) {
            super.bindItem(item, position)
            with(controlView) {
                // Both listeners are installed whichever flavour the item holds.
                setOnSpapiAudioSourceChange(onSpapiAudioSourceChanged)
                setOnHaAudioSourceChange(onHaAudioSourceSelectionChanged)
            }
        }
    }

    private companion object {
        /**
         * Payload that makes the payload-aware onBindViewHolder queue a collapse animator instead
         * of rebinding.
         */
        private const val ITEM_PAYLOAD_COLLAPSE = "collapse"
    }
}
