/*
 * Fills one catalog row from a SupportedSpapiItem. Header rows get a tinted background and no
 * status, while entity rows show a YES or NO badge and respond to clicks. Every bind sets each
 * optional text view to VISIBLE or GONE, because a recycled holder keeps the visibility left by
 * its previous item.
 */
package com.privario.spapi.ui

import android.graphics.Color
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privario.spapi.R
import com.privario.spapi.databinding.ItemSupportedSpapiBinding

class SpapiCatalogViewHolder(val binding: ItemSupportedSpapiBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SupportedSpapiItem, onItemClicked: (entityId: Int, spapiErrId: Int?) -> Unit) {
        binding.txtName.setText(item.entityName)

        val isSupportedEntityItem = item is SpapiEntityItem

        (item as? SpapiEntityItem)?.spapiName?.let {
            if (it.isNotBlank()) {
                binding.txtFunctionName.setText(it)
                binding.txtFunctionName.visibility = VISIBLE
            } else {
                binding.txtFunctionName.visibility = GONE
            }
        } ?: run {
            binding.txtFunctionName.visibility = GONE
        }

        // Interface headers have no id, so their id view is hidden.
        val id: Int? = when(item) {
            is SpapiEntityItem -> item.entityId
            is SpapiClassHeaderItem -> item.entityId
            is SpapiInterfaceHeaderItem -> null
        }
        id?.let {
            binding.txtId.visibility = VISIBLE
            // The id is zero-padded to at least four hex digits, so 26 shows as 0x001a and 70000
            // as 0x11170.
            binding.txtId.setText("0x%04x".format(it))
        } ?: run {
            binding.txtId.visibility = GONE
        }

        (item as? SpapiErrItem)?.let {
            if (it.spapiErrName != null) {
                binding.txtSpapiErrName.setText(it.spapiErrName)
                binding.txtSpapiErrName.visibility = VISIBLE
            } else {
                binding.txtSpapiErrName.visibility = GONE
            }
        } ?: run {
            binding.txtSpapiErrName.visibility = GONE
        }

        binding.txtStatus.apply {
            when (item) {
                is SpapiInterfaceHeaderItem, is SpapiClassHeaderItem -> {
                    visibility = GONE
                }
                is SpapiEntityItem -> {
                    if (item.isSupported) {
                        visibility = VISIBLE
                        setText("YES")
                        // Text and background colors come from color resources resolved with the
                        // row's context.
                        setTextColor(colorFor(holder = this@SpapiCatalogViewHolder, R.color.supported_true_text_color))
                        setBackgroundColor(colorFor(holder = this@SpapiCatalogViewHolder, R.color.supported_true_background_color))
                    } else {
                        visibility = VISIBLE
                        setText("NO")
                        setTextColor(colorFor(holder = this@SpapiCatalogViewHolder, R.color.supported_false_text_color))
                        setBackgroundColor(colorFor(holder = this@SpapiCatalogViewHolder, R.color.supported_false_background_color))
                    }
                }
            }
        }

        binding.root.setBackgroundColor(
            if (item is SpapiHeaderItem){
                colorFor(holder = this, R.color.heading_background)
            } else {
                Color.TRANSPARENT
            }
        )

        // The listener is set on every row, but only entity rows call onItemClicked, passing their
        // entityId and current spapiErrId. Taps on header rows do nothing.
        binding.root.setOnClickListener {
            if (isSupportedEntityItem) {
                item.run {
                    onItemClicked.invoke(entityId, spapiErrId)
                }
            }
        }
    }

    /**
     * Looks up a color resource with the given holder's context and returns it as a packed ARGB
     * int.
     */
    @ColorInt
    private fun colorFor(holder: SpapiCatalogViewHolder, @ColorRes id: Int): Int = ContextCompat.getColor(holder.binding.root.context, id)
}
