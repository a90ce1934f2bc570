/*
 * Base for an account session whose identity is a string key supplied by the subclass. Equality
 * and hashing use only that key and the runtime class, not the id source.
 */
package app.profile;

import app.session.profile.util.IdUtils;

import java.io.Serializable;

public abstract class UserSession implements Serializable {
    /**
     * Supplies an id, either from IdUtils or from a fixed string given at construction.
     */
    public IdSource idSource;

    public interface IdSource {
        String get();
    }

    public static class DefaultIdSource implements IdSource, Serializable {
        @Override
        public String get() {
            return IdUtils.getId();
        }
    }

    public static class FixedIdSource implements IdSource, Serializable {
        public String id;

        public FixedIdSource(String id) {
            this.id = id;
        }

        @Override
        public String get() {
            return this.id;
        }
    }

    public abstract String getAccountName();

    public abstract String getKey();

    public abstract int getSessionType();

    public abstract String getUserId();

    public UserSession(IdSource idSource) {
        this.idSource = idSource;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        // Compares canonical class names, so two different subclasses with the same key are still
        // unequal, and the cast below only meets the same class.
        if (!other.getClass().getCanonicalName().equals(getClass().getCanonicalName())) {
            return false;
        }
        return getKey().equals(((UserSession) other).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
