package app.window.extensions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExtensionsMapper extends Lambda<Object> implements Function1<Object, Object> {
    public static final ExtensionsMapper INSTANCE = new ExtensionsMapper(1);

    public ExtensionsMapper(int arity) {
        super(arity);
    }

    /**
     * Identity mapping. An argument that is not a DisplayPolicy throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        DisplayPolicy policy = (DisplayPolicy) obj;
        return policy;
    }
}
