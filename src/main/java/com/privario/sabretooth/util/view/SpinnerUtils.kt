/*
 * Fills a Spinner from an array through a standard ArrayAdapter and reports each selection as a
 * position and its item.
 */
package com.privario.sabretooth.util.view

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

inline fun <T> Spinner.setup(context: Context, items: Array<T>, initialItem: T? = null, crossinline listener: (Int, T) -> Unit) =
        ArrayAdapter(context, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }.let {
            adapter = it
            // indexOf gives -1 when initialItem is null or not in items; false skips the selection
            // animation.
            setSelection(items.indexOf(initialItem), false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes items directly because the adapter was built from the
                    // same array.
                    listener(position, items[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }
