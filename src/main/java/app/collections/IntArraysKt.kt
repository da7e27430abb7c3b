/*
 * Linear IntArray search: indexOf returns the first matching index or -1, and contains checks for
 * that result.
 */
package app.collections

fun IntArray.contains(element: Int): Boolean {
    return indexOf(element) >= 0
}

fun IntArray.indexOf(element: Int): Int {
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}
