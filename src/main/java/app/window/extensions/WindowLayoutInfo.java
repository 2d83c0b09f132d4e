package app.window.extensions;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class WindowLayoutInfo {
    public final List displayFeatures;

    /**
     * The list must not be null, because hashCode dereferences it. equals tolerates null.
     */
    public WindowLayoutInfo(List list) {
        this.displayFeatures = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hash depend only on displayFeatures.
        if (obj == null || !Objects.equals(WindowLayoutInfo.class, obj.getClass())) {
            return false;
        }
        return Objects.equals(this.displayFeatures, ((WindowLayoutInfo) obj).displayFeatures);
    }

    public final int hashCode() {
        return this.displayFeatures.hashCode();
    }

    public final String toString() {
        return CollectionsKt.joinToString(this.displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", -1, "...", null);
    }
}
