// Stand-in for AndroidX's menu builder as this build names it.
package i

interface j_2
