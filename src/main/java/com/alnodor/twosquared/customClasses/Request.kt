/*
 * Records who sent a request; the empty default gives a no-argument constructor for database
 * mapping.
 */
package com.alnodor.twosquared.customClasses

data class Request(
    val from: String = ""
) {
    override fun toString(): String {
        return "RequestClass(from=$from)"
    }
}
