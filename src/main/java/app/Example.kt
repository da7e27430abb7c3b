/*
 * Prints each string, array and range helper call next to its result, so the helpers can be
 * checked by eye. The numbers array is shared by the contains and indexOf lines.
 */
package app

import app.collections.contains
import app.collections.indexOf
import app.ranges.IntRange
import app.strings.endsWith
import app.strings.indexOf
import app.strings.regionMatches
import app.strings.substringAfter

fun main() {
    val numbers = intArrayOf(4, 7, 9)
    println("\"Report\".endsWith(\"PORT\", ignoreCase = true) = " + "Report".endsWith("PORT", ignoreCase = true))
    println("\"Hello\".regionMatches(1, \"ELL\", 0, 3, ignoreCase = true) = " + "Hello".regionMatches(1, "ELL", 0, 3, ignoreCase = true))
    println("\"a=b=c\".substringAfter(\"=\") = " + "a=b=c".substringAfter("="))
    // "abc" holds no "=", so this line shows what substringAfter gives when the delimiter is
    // missing.
    println("\"abc\".substringAfter(\"=\") = " + "abc".substringAfter("="))
    println("\"Kotlin\".indexOf(\"LIN\", ignoreCase = true) = " + "Kotlin".indexOf("LIN", ignoreCase = true))
    println("[4, 7, 9].contains(7) = " + numbers.contains(7))
    println("[4, 7, 9].indexOf(5) = " + numbers.indexOf(5))
    println("IntRange(1, 3) = " + IntRange(1, 3).toList())
    // Both ranges are empty because first is above last, so this line shows whether empty ranges
    // with different bounds compare equal.
    println("IntRange(1, 0) == IntRange(5, 2) = " + (IntRange(1, 0) == IntRange(5, 2)))
}
