package app.ranges

/**
 * Example: 2.coerceAtLeast(5) is 5, and 7.coerceAtLeast(5) stays 7.
 */
fun Int.coerceAtLeast(minimumValue: Int): Int = if (this < minimumValue) minimumValue else this

fun Int.coerceAtMost(maximumValue: Int): Int = if (this > maximumValue) maximumValue else this

/**
 * Counts down by 1, so to is always reached; empty when to is greater than this.
 */
infix fun Int.downTo(to: Int): IntProgression = IntProgression(this, to, -1)
