package app.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtensionsProvider extends Lambda<Object> implements Function0<Object> {
    public static final ExtensionsProvider INSTANCE = new ExtensionsProvider(0);

    public ExtensionsProvider(int i10) {
        super(i10);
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
                WindowLayoutComponent a10 = provider.a();
                if (a10 != null) {
                    s.d_2 d_2Var = new s.d_2(classLoader);
                    int a11 = g1.e_2.a();
                    // The value from g1.e_2.a() selects the implementation: 2 or more, exactly 1,
                    // and anything lower gets the no-argument fallback.
                    extensions = a11 >= 2 ? new l1.d_2(a10) : a11 == 1 ? new l1.c_2(a10, d_2Var) : new l1.a_2();
                }
            }
        } catch (Throwable unused) {
            WindowLayoutTracker windowLayoutTracker = WindowLayoutTracker.INSTANCE;
        }
        return extensions;
    }
}
