/*
 * Shows recordings in a RecyclerView list. Each row shows a name built from the recording's audio
 * input type, a relative timestamp, an elapsed duration with a plural content description, and an
 * audio-source icon tinted by the current laterality and locus. The adapter keeps its own list of
 * items and a single laterality/locus pair that every row shares, so `setLocus` rebinds all rows.
 * Inserts and removals also notify the neighbouring rows with a `false` payload, so those rows are
 * rebound as well.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.ItemRecordingBinding
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.AudioSourceDrawable
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RecordingListAdapter(
    context: Context
) : RecyclerView.Adapter<RecordingListAdapter.RecordingViewHolder>() {

    class RecordingViewHolder(
        private val binding: ItemRecordingBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the recording most recently bound to this holder, so code outside the holder can
         * identify the row; only `bind` sets it.
         */
        var recordingFile: RecordingFile? = null
            private set

        /**
         * Wraps the record's raw audio input type and device model in an `AudioInputVal`. Both the
         * display name and the icon drawable are built from it.
         */
        private fun getAudioInput(recordingFile: RecordingFile) =
            AudioInputVal().apply {
                setAudioInputType(AudioInputTypeVal(recordingFile.record.audioInputType))
                setDeviceModel(AudioInputDeviceModelVal(recordingFile.record.audioInputDeviceModel))
            }

        private fun getDisplayName(recordingFile: RecordingFile) =
            itemView.context.getString(
                R.string.sound_check_recording_item_display_name,
                itemView.context.getString(ResourceUtils.getAudioSourceName(getAudioInput(recordingFile)))
            )

        /**
         * With a one-day minimum resolution and a two-day transition, recent times are shown as a
         * relative day plus the time, and older times as an abbreviated-month date.
         */
        private fun getDisplayTimestamp(recordingFile: RecordingFile): CharSequence =
            DateUtils.getRelativeDateTimeString(
                itemView.context,
                recordingFile.record.timestamp.time,
                DateUtils.DAY_IN_MILLIS,
                2 * DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH
            )

        /**
         * Milliseconds are truncated to whole seconds before formatting; for example, 65 900 ms
         * becomes 65 s, which shows as "01:05".
         */
        private fun getDisplayDuration(recordingFile: RecordingFile): String =
            DateUtils.formatElapsedTime(
                TimeUnit.MILLISECONDS.toSeconds(recordingFile.record.duration)
            )

        private fun getDurationContentDescription(recordingFile: RecordingFile): String {
            // The same whole-second count both picks the plural form and fills the formatted
            // value, so the visible text and the spoken text agree.
            val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(recordingFile.record.duration).toInt()
            return itemView.resources.getQuantityString(
                R.plurals.sound_check_recording_item_duration_cd,
                durationSeconds, durationSeconds
            )
        }

        private fun getAudioSourceDrawable(
            recordingFile: RecordingFile,
            laterality: Laterality,
            locus: Locus
        ) =
            AudioSourceDrawable(itemView.context).apply {
                iconColor = ContextCompat.getColor(
                    itemView.context,
                    ResourceUtils.getLocusColor(laterality, locus),
                )
                audioSource = getAudioInput(recordingFile)
            }

        fun bind(
            recordingFile: RecordingFile,
            laterality: Laterality,
            locus: Locus,
            onClickListener: ((recording: RecordingFile, position: Int) -> Unit)? = null
        ) {
            this.recordingFile = recordingFile
            binding.txtName.text = getDisplayName(recordingFile)
            binding.txtTimestamp.text = getDisplayTimestamp(recordingFile)
            binding.txtDuration.text = getDisplayDuration(recordingFile)
            binding.txtDuration.contentDescription = getDurationContentDescription(recordingFile)
            binding.imgAudioSource.setImageDrawable(getAudioSourceDrawable(recordingFile, laterality, locus))
            // `adapterPosition` is read when the click happens, not at bind time, so it reflects
            // later moves. It can be `RecyclerView.NO_POSITION` while a layout update is pending.
            binding.root.setOnClickListener {
                onClickListener?.invoke(recordingFile, adapterPosition)
            }
        }
    }

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<RecordingFile>()

    /**
     * These defaults apply until `setLocus` is called.
     */
    private var locus = Locus.LEFT
    private var laterality: Laterality = Laterality.Unilateral()

    var onClickListener: ((recordingFile: RecordingFile, position: Int) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * Uses `indexOf`, so it returns the first item that is equal to the argument, or null when
     * none matches.
     */
    fun getPositionForItem(recordingFile: RecordingFile): Int? =
        items.indexOf(recordingFile).let {
            if (it == -1) {
                null
            } else {
                it
            }
        }

    /**
     * `position` must be between 0 and the current size inclusive, otherwise `add` throws.
     */
    fun insertItem(recordingFile: RecordingFile, position: Int) {
        items.add(position, recordingFile)
        notifyItemInserted(position)
        // The rows before and after the insertion point are rebound with a `false` payload, so
        // their content is refreshed for the changed list.
        if (position > 0) {
            notifyItemChanged(position - 1, false)
        }
        // When the item is appended at the end, there are no following rows, so this step is
        // skipped.
        if (position < items.size - 1) {
            notifyItemRangeChanged(position + 1, items.size - position, false)
        }
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds from the row before the removed one to the end. For example, removing position 2
        // from five items leaves four items, so rows 1 to 3 are rebound; removing the only item
        // gives a count of 0.
        val start = max(0, position - 1)
        notifyItemRangeChanged(start, items.size - start, false)
    }

    fun setAllItems(recordingFiles: List<RecordingFile>) {
        // The caller's list is copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        with (items) {
            clear()
            addAll(recordingFiles)
            notifyDataSetChanged()
        }
    }

    /**
     * Changes the tint for every row at once, so the whole current range is rebound.
     */
    fun setLocus(laterality: Laterality, locus: Locus) {
        this.laterality = laterality
        this.locus = locus
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        // Each bind reads the adapter's current shared laterality, locus and listener, so rows
        // rebound after a change pick up the new values.
        holder.bind(
            recordingFile = items[position],
            laterality = laterality,
            locus = locus,
            onClickListener = onClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingViewHolder =
        RecordingViewHolder(ItemRecordingBinding.inflate(inflater, parent, false))
}
