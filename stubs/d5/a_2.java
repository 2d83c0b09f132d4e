// Stand-in for the UI engine's shared instance, whose field c TaggedWrapper reads.
package d5;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public Object c;

    public static a_2 a() {
        return INSTANCE;
    }
}
