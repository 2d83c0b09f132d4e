// Stand-in for Kotlin's function types as this build names them: a no-argument and a one-argument function.
package f6

fun interface a_2 { fun a(): Any? }

fun interface l_2 { fun j(o: Any?): Any? }
