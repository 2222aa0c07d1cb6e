package com.privario.nucleussmart.controls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.privario.nucleussmart.controls.databinding.ListItemPillButtonBinding
import com.privario.nucleussmart.controls.ui.view.control.PillButtonView
import com.privario.sabretooth.ui.adapter.SimpleAdapter

/**
 * Generic pill buttons adapter.
 *
 * @param context The [Context] with which to associate the adapter instance.
 * @param binderDelegate A [Function3] that describes how to bind the data.
 */
class PillButtonsAdapter<CV>(
        context: Context,
        var binderDelegate: (pillButton: PillButtonView, item: CV, position: Int) -> Unit
) : SimpleAdapter<CV, PillButtonsAdapter<CV>.ViewHolder>(context) {

    /**
     * Every view type uses the same pill button layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val binding = ListItemPillButtonBinding.inflate(inflater, parent, false)
         return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListItemPillButtonBinding)
        : BaseViewHolder<CV>(binding.root) {

        override fun bindItem(item: CV, position: Int, payloads: List<Any>) {
            // All binding is left to the delegate. Because it is a var, a new delegate only
            // affects rows bound after it is replaced.
            binderDelegate(binding.pillButton, item, position)
        }
    }
}
