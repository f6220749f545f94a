package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm that keeps the data in memory: list field of a stored model. It is a plain
 * list; storing the owner stores its elements too.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
