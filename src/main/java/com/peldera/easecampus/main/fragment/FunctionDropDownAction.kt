/*
 * Opens the suggestion list of the et_function autocomplete when invoked; the passed view is
 * ignored and the field is found inside group.
 */
package com.peldera.easecampus.main.fragment

import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.peldera.easecampus.R

internal class FunctionDropDownAction(private val group: ViewGroup): (TextView) -> Unit {
    override fun invoke(view: TextView) {
        group.findViewById<AutoCompleteTextView>(R.id.et_function).showDropDown()
    }
}
