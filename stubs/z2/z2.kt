// Stand-in for the transport runtime's clock: the app only passes it on.
package z2

/**
 * This interface is empty, while the transport runtime's clock declares a method that returns the
 * time.
 */
interface a_2
