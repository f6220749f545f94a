package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: listener called after a commit that changed
 * the watched results.
 */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
