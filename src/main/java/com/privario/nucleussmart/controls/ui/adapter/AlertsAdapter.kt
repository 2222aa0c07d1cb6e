/*
 * Shows a list of StatusAlarm items, one inflated row each. bindItem fills each row's icon, title
 * and message from ResourceUtils and FormatUtils, and the title also depends on the adapter's
 * current laterality.
 */
package com.privario.nucleussmart.controls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.privario.nucleussmart.controls.databinding.ListItemStatusAlertBinding
import com.privario.nucleussmart.controls.util.FormatUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.adapter.SimpleAdapter

class AlertsAdapter(context: Context) : SimpleAdapter<StatusAlarm, AlertsAdapter.StatusAlertViewHolder>(context) {

    /**
     * Read on every bind, but setting it does not notify the adapter, so rows already on screen
     * keep their old title until they are bound again.
     */
    var laterality: Laterality = Laterality.Unilateral()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusAlertViewHolder {
        val binding = ListItemStatusAlertBinding.inflate(inflater, parent, false)
        return StatusAlertViewHolder(binding)
    }

    inner class StatusAlertViewHolder(
            private val binding: ListItemStatusAlertBinding
    ) : BaseViewHolder<StatusAlarm>(binding.root) {

        override fun bindItem(item: StatusAlarm, position: Int, payloads: List<Any>) {
            binding.imgAlert.setImageDrawable(ResourceUtils.getAlarmImageDrawable(context, item, true))
            binding.txtTitle.setText(FormatUtils.getAlarmTitle(laterality, item, context), TextView.BufferType.SPANNABLE)
            binding.txtMessage.text = context.getString(ResourceUtils.getAlarmMessage(item))
            // Built from the two TextViews after they were filled above, so it must stay after
            // those assignments or it would announce stale text.
            binding.root.contentDescription = "${binding.txtTitle.text}. ${binding.txtMessage.text}"
        }
    }
}
