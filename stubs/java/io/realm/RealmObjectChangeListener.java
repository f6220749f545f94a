package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: listener for changes of one stored object.
 */
public interface RealmObjectChangeListener<T extends RealmObject> {

    void onChange(T t, ObjectChangeSet changeSet);
}
