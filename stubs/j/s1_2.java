// Stand-in for a class serving as the scheduler config builder and a log event: only what this app calls.
package j;

import java.util.Set;

public final class s1_2 {
    public String a;
    public String b;
    public Long g;
    public Long h;
    public Set<?> i;

    public s1_2(int unused) {}

    public s1_2(String tag, String message) {
        a = tag;
        b = message;
    }

    public w2.c_2 j() {
        return new w2.c_2(g, h, i);
    }
}
