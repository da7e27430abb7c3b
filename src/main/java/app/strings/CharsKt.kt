/*
 * Compares chars; with ignoreCase it also accepts them when their upper-case or lower-case forms
 * match.
 */
package app.strings

fun Char.equals(other: Char, ignoreCase: Boolean = false): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    if (Character.toUpperCase(this) == Character.toUpperCase(other)) return true
    return Character.toLowerCase(this) == Character.toLowerCase(other)
}
