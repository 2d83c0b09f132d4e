// Stand-in for the flow type as this build names it.
package q6

typealias f_2<T> = kotlinx.coroutines.flow.Flow<T>
