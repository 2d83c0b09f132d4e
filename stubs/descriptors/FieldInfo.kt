// Stand-in for the encoder library's field descriptor: a name and its properties.
package descriptors

class FieldInfo(@JvmField val name: String, @JvmField val properties: Map<*, *>)
