// Stand-in for the window library's backends over the device's window extensions, by extension level.
package l1

import androidx.window.extensions.layout.WindowLayoutComponent

class a_2 : k1.a_2

class c_2(private val component: WindowLayoutComponent, private val adapter: s.d_2) : k1.a_2

class d_2(private val component: WindowLayoutComponent) : k1.a_2
