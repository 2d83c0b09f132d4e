// Stand-in for the window library's layout backend type.
package k1

interface a_2
