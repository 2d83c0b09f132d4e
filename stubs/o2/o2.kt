// Stand-in for the transport runtime's priorities.
package o2

enum class d_2 { DEFAULT, VERY_LOW, HIGHEST }
