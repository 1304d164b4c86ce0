/*
 * Answers m_2 from the wrapped headers. i gives null when headers.o(name) is empty and otherwise
 * gives its j0(), and g always answers true.
 */
package app.http.stream

import Mb.m_2
import oc.j0
import uh.s_2

class HeadersAdapter(private val headers : s_2) : m_2 {
    override fun i(name : String) : String? {
        return headers.o(name).takeIf { it.isNotEmpty() }?.j0()
    }
    override fun g() : Boolean {
        return true
    }

    override fun f() = headers.m().entries
}
