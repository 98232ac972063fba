package com.belribex.ui.details

import androidx.annotation.StringRes

/** Helper data class to fetch a format string via id plus its format arguments from the viewmodel */
data class TimeInfo(@StringRes val stringResId: Int, val formatArgs: List<Any>)
