// Stand-in for a builder class that serves as the scheduler config builder and the mouse cursor plugin.
package y1;

import java.util.HashMap;

public final class k_2 {
    public Object f;
    public Object g = new HashMap();
    public static java.util.HashMap<String, Integer> h;

    public k_2(int i) {}
}
