// Stand-in for the library's order of map entries: by key, nulls first.
package support

class EntryOrder : Comparator<Map.Entry<*, *>> {
    override fun compare(a: Map.Entry<*, *>, b: Map.Entry<*, *>) =
        compareValues(a.key as Comparable<*>?, b.key as Comparable<*>?)
}
