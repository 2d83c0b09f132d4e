package app.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtensionsProvider extends Lambda<Object> implements Function0<Object> {
    public static final ExtensionsProvider INSTANCE = new ExtensionsProvider(0);

    public ExtensionsProvider(int arity) {
        super(arity);
    }

    /**
     * Returns null when the class loader or the layout component is unavailable, or when anything
     * is thrown, so callers must handle null.
     */
    @Override
    public final Object invoke() {
        Object extensions = null;
        // Throwable, not only Exception, is caught, so a missing class or linkage error also ends
        // in null instead of a crash.
        try {
            ClassLoader classLoader = j1.l_2.class.getClassLoader();
            j1.i_2 provider;
            if (classLoader != null) {
                s.d_2 adapter = new s.d_2(classLoader);
                provider = new j1.i_2(classLoader, adapter);
            } else {
                provider = null;
            }
            if (provider != null) {
                WindowLayoutComponent component = provider.a();
                if (component != null) {
                    s.d_2 consumerAdapter = new s.d_2(classLoader);
                    int extensionLevel = g1.e_2.a();
                    // The value from g1.e_2.a() selects the implementation: 2 or more, exactly 1,
                    // and anything lower gets the no-argument fallback.
                    extensions = extensionLevel >= 2 ? new l1.d_2(component) : extensionLevel == 1 ? new l1.c_2(component, consumerAdapter) : new l1.a_2();
                }
            }
        } catch (Throwable unused) {
        }
        return extensions;
    }
}
