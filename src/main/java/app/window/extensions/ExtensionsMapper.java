package app.window.extensions;

public final class ExtensionsMapper extends g6.h_2 implements f6.l_2 {
    public static final ExtensionsMapper INSTANCE = new ExtensionsMapper(1);

    public ExtensionsMapper(int i10) {
        super(i10);
    }

    /**
     * Identity mapping. An argument that is not a DisplayPolicy throws ClassCastException.
     */
    @Override
    public final Object j(Object obj) {
        DisplayPolicy policy = (DisplayPolicy) obj;
        return policy;
    }
}
