package app.window.extensions;

public interface DisplayPolicy {
    /**
     * DEFAULT is j1.b.b, which differs from j1.b.a used as WindowLayoutTracker.defaultPolicy.
     */
    public static final j1.b DEFAULT = j1.b.b;
}
