// Stand-in for an AndroidX callback interface that PrefsHelper implements.
package q0

interface d_2
