package app.window.extensions;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Creates instance of Window Layout tracker and exposes it.
 */
public final class WindowLayoutTracker {

    public static final Lazy extensionsLoader;
    public static final j1.b defaultPolicy;
    public static final WindowLayoutTracker INSTANCE = new WindowLayoutTracker();

    static {
        ExtensionsProvider extensionsProvider = ExtensionsProvider.INSTANCE;
        extensionsLoader = LazyKt.lazy(extensionsProvider);
        defaultPolicy = j1.b.a;
    }

    /**
     * Uses the loaded backend if there is one. Otherwise it lazily builds a single shared m1.n_2.c
     * and reuses it on later calls.
     */
    public static i1.a_2 getLayoutInfoTracker(Context context) {
        k1.a_2 backend = (k1.a_2) extensionsLoader.getValue();
        if (backend == null) {
            if (m1.n_2.c == null) {
                ReentrantLock lock = m1.n_2.d;
                lock.lock();
                try {
                    // Checked again under the lock so that concurrent callers create the shared
                    // instance only once.
                    if (m1.n_2.c == null) {
                        m1.k_2 supported = null;
                        try {
                            g1.j_2 version = m1.i_2.c();
                            if (version != null) {
                                g1.j_2 minimumVersion = g1.j_2.k;
                                BigInteger versionValue = (BigInteger) version.j.getValue();
                                // Versions are compared as BigInteger values. Below g1.j_2.k, or
                                // when the candidate's check fails, supported stays null.
                                if (versionValue.compareTo((BigInteger) minimumVersion.j.getValue()) >= 0) {
                                    m1.k_2 candidate = new m1.k_2(context);
                                    if (candidate.i()) {
                                        supported = candidate;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // no usable backend, fall back to an empty one
                        }
                        // Assigned even when supported is null, so a failed detection is stored
                        // and not retried on every call.
                        m1.n_2.c = new m1.n_2(supported);
                    }
                } finally {
                    lock.unlock();
                }
            }
            backend = m1.n_2.c;
        }
        return new i1.a_2(backend);
    }
}
