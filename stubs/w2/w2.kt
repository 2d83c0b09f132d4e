// Stand-in for the transport runtime's scheduler config: only what this app calls.
package w2

/** One priority's config: `a` the delta and `b` the longest delay, in ms; `c` the flags it needs. */
class c_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Set<*>)

/**
 * Only DEVICE_IDLE exists here; the transport runtime's flag enum also has NETWORK_UNMETERED and
 * DEVICE_CHARGING.
 */
enum class e_2 { DEVICE_IDLE }

/** The config of every priority, with the clock. */
class b(@JvmField val a: z2.a_2, @JvmField val b: Map<o2.d_2, c_2>)
