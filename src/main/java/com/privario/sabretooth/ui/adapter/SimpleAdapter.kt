/*
 * Base RecyclerView adapter that counts and reads items from its public mutable list. Subclasses
 * create the view holders, and every bind goes through the payload overload, which hands the item,
 * position and payloads to the holder's bindItem.
 */
package com.privario.sabretooth.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleAdapter<T, VH : SimpleAdapter.BaseViewHolder<in T>>(
    protected val context: Context
) : RecyclerView.Adapter<VH>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    val items = mutableListOf<T>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Binding is done by the overload that takes payloads
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        // Throws if position falls outside items, so changes to the list must stay in step with
        // the adapter's notifications.
        val item = items[position]
        holder.bindItem(item, position, payloads)
    }

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bindItem(item: T, position: Int, payloads: List<Any>)
    }
}
