package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: listener called after a commit that changed
 * the watched results, with the positions that changed.
 */
public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
