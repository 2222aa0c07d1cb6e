package com.privario.spapi.ui

import androidx.recyclerview.widget.RecyclerView
import com.privario.spapi.databinding.ItemSpapiErrBinding

/**
 * A row of the SPAPI error list.
 */
class SpapiErrViewHolder(val binding: ItemSpapiErrBinding) : RecyclerView.ViewHolder(binding.root)
