// Stand-in for an AndroidX callback interface that PrefsHelper implements.
package p0

interface a_2
