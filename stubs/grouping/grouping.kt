// Stand-in for the library's grouping of entries by category and the order it sorts them in.
package grouping

import support.EntryOrder

class Category

object Comparators {
    @JvmField val ORDER = EntryOrder()
}
