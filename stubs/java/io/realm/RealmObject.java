package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm that keeps the data in memory: base class of the stored models. A model
 * object is unmanaged until copyToRealmOrUpdate; the stored row (what queries return) is managed
 * and stays valid until it is deleted. The bookkeeping fields are transient, so Gson, Java
 * serialization and the store itself skip them.
 */
public abstract class RealmObject {

    transient boolean managed;
    transient boolean deleted;
    private transient List<ObjectWatch> watches;

    /**
     * False once the row has been deleted. An unmanaged object is always valid.
     */
    public final boolean isValid() {
        return !deleted;
    }

    /**
     * Deletes this row from the store. Must run inside a transaction.
     */
    public final void deleteFromRealm() {
        RealmStore.remove(this);
    }

    /**
     * Calls the listener, on the looper of this thread, after each commit that changed or deleted
     * this row.
     */
    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!managed) {
            throw new IllegalArgumentException("Only managed objects can have change listeners.");
        }
        ObjectWatch watch = new ObjectWatch(this, listener);
        synchronized (this) {
            if (watches == null) {
                watches = new ArrayList<>();
            }
            watches.add(watch);
        }
        RealmStore.watch(watch);
    }

    public final void removeAllChangeListeners() {
        List<ObjectWatch> removed;
        synchronized (this) {
            removed = watches;
            watches = null;
        }
        if (removed != null) {
            for (ObjectWatch watch : removed) {
                watch.listener = null;
                RealmStore.unwatch(watch);
            }
        }
    }

    private static final class ObjectWatch extends RealmStore.Watch {
        private final RealmObject object;
        private RealmObjectChangeListener listener;
        private List<Object> seen;

        ObjectWatch(RealmObject object, RealmObjectChangeListener listener) {
            this.object = object;
            this.listener = listener;
            this.seen = RealmStore.values(object);
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver() {
            RealmObjectChangeListener current = listener;
            if (current == null) {
                return;
            }
            if (object.deleted) {
                // A deleted row changes no more, so the listener is told once and dropped.
                listener = null;
                RealmStore.unwatch(this);
                current.onChange(object, new ObjectChangeSet(true));
                return;
            }
            List<Object> now = RealmStore.values(object);
            if (!RealmStore.sameValues(seen, now)) {
                seen = now;
                current.onChange(object, new ObjectChangeSet(false));
            }
        }
    }
}
