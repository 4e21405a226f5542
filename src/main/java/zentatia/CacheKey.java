/*
 * Immutable key built from a builder, holding a model and a version that are exposed through
 * getters tagged with proto tags 1 and 2. The constructor sets version2 and actup to null.
 * Equality and hash depend on the model and version only, so two keys with the same pair match,
 * for example as map keys.
 */
package zentatia;

public final class CacheKey {
    private final ModelInfo model;

    private final Integer version;

    private final Integer version2;

    private final Boolean actup;

    CacheKey(CacheKeyBuilder builder, CacheKeyToken token) {
        this.model = builder.model;
        this.version = builder.version;
        this.version2 = null;
        this.actup = null;
    }

    @ProtoTag(tag = 1)
    public final ModelInfo getModel() {
        return model;
    }

    @ProtoTag(tag = 2)
    public final Integer getVersion() {
        return version;
    }

    @Override public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        return com.google.android.gms.common.internal.Objects.equal(model, other.model)
                && com.google.android.gms.common.internal.Objects.equal(version, other.version)
                && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null);
    }

    @Override public final int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(model, version, null, null);
    }
}
