/*
 * Holds one link from a work id to its prerequisite id; only the prerequisite is null-checked, and
 * the work id is stored unchecked.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class Dependency {
    public final String workSpecId;
    public final String prerequisiteId;

    public Dependency(String work, String prerequisite) {
        super();

        Intrinsics.checkNotNullParameter(prerequisite, "prerequisiteId");
        this.workSpecId = work;
        this.prerequisiteId = prerequisite;
    }
}
