package app.store;

import checks.Preconditions;

public final class Dependency {
    public final String workSpecId;
    public final String prerequisiteId;

    public Dependency(String work, String prerequisite) {
        super();

        Preconditions.checkParameterNotNull(prerequisite, "prerequisiteId");
        this.workSpecId = work;
        this.prerequisiteId = prerequisite;
    }
}
