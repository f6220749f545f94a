package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: sort order of results.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
