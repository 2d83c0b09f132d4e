// Stand-in for the window library's layout tracker over a backend.
package i1

class a_2(private val backend: k1.a_2)
