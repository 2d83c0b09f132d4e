// Stand-in for the work library's work spec and its constraints: only what this app calls.
package y1

/** A work spec: `a` its id, `j` its constraints. */
class o_2(@JvmField val a: String, @JvmField val j: d_2)

/**
 * What a work needs: network 0 none, 1 connected, 2 unmetered, 3 not roaming, 4 metered; capabilities, when set,
 * the network capabilities it needs.
 */
class d_2(
    val charging: Boolean,
    val batteryNotLow: Boolean,
    val storageNotLow: Boolean,
    val network: Int,
    val capabilities: IntArray?
)
