/*
 * Pairs a string resource id with the arguments that fill it.
 */
package app.hours

data class TimeInfo(
    val stringResId: Int,
    val formatArgs: List<Any>
)
