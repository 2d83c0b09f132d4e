// Stand-in for the mouse cursor plugin's table: cursor name to system pointer type.
package e5;

import java.util.HashMap;

public class z_2 extends HashMap<String, Integer> {
    public z_2(int variant) {
    }
}
