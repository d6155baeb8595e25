/*
 * A ScrollView subclass that adds no behaviour; its two-argument constructor lets layouts inflate
 * it.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs)
