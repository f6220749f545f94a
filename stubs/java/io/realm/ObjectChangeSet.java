package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: what a RealmObjectChangeListener is told
 * about the change of its object.
 */
public class ObjectChangeSet {

    private final boolean deleted;

    ObjectChangeSet(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * True when the object was deleted from the store.
     */
    public boolean isDeleted() {
        return deleted;
    }
}
