/*
 * Pairs a string key with a nullable Long value; equality, hashing and printing are all based on
 * both fields.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        super();

        this.key = key;
        this.value = value;
    }

    /**
     * Intrinsics.areEqual compares without failing on null, so two Preferences with the same key
     * and null values are equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Preference)) {
            return false;
        } else {
            String key = ((Preference)object).key;
            if(!Intrinsics.areEqual(this.key, key)) {
                return false;
            }
            else if(!Intrinsics.areEqual(this.value, ((Preference)object).value)) {
                return false;
            }
            else {
                return true;
            }
        }
    }

    /**
     * key must be non-null here, and a null value adds 0. Example: key "a" (hash 97) with value 5
     * gives 97*31+5 = 3012.
     */
    public final int hashCode() {
        int hash = this.key.hashCode();
        Long longValue = this.value;
        return hash * 31 + (longValue == null ? 0 : longValue.hashCode());
    }

    /**
     * Prints, for example, "Preference(key=next_id, value=5)".
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Preference(key=");
        stringBuilder.append(this.key);
        stringBuilder.append(", value=");
        stringBuilder.append(this.value);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
