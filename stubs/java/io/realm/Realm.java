package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm that keeps the data in memory. Every instance reads and writes the one
 * store of the process (RealmStore), so a row written through one instance is seen by all.
 * Writes (copyToRealmOrUpdate, delete, deleteAll, deleteFromRealm, deleteAllFromRealm) must run
 * inside a transaction; only one thread writes at a time. A transaction that throws is ended,
 * but what it changed before the exception is kept. close() only ends this handle: the data
 * stays, and so do the change listeners.
 */
public class Realm {

    private static boolean initialized;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        RealmStore.begin();
    }

    /**
     * Ends the transaction. Change listeners then run on their loopers.
     */
    public void commitTransaction() {
        RealmStore.commit();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            RealmStore.cancel();
            throw e;
        }
    }

    /**
     * Runs the transaction at once on this thread; the data is in memory, so there is nothing to
     * wait for in the background.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * Stores the object and returns the stored row. A row with the same @PrimaryKey is
     * overwritten; linked objects and lists are stored too. The class must have a primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object != null && RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        return store(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        if (objects == null) {
            return rows;
        }
        for (E object : objects) {
            rows.add(copyToRealmOrUpdate(object));
        }
        return rows;
    }

    /**
     * Stores the objects as new rows and returns them. An object whose @PrimaryKey value is
     * already stored is an error.
     */
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        if (objects == null) {
            return rows;
        }
        for (E object : objects) {
            rows.add(store(object, false));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E store(E object, boolean update) {
        RealmStore.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) RealmStore.upsert(object, update, new IdentityHashMap<Object, Object>());
    }

    /**
     * An unmanaged deep copy of a stored row.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E row) {
        if (row == null || !row.managed || !row.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) RealmStore.detach(row, new IdentityHashMap<Object, Object>());
    }

    /**
     * Deletes every row of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        RealmStore.removeAll(clazz);
    }

    /**
     * Deletes every row of every class.
     */
    public void deleteAll() {
        RealmStore.clear();
    }

    /**
     * Nothing to release: the data lives in the process-wide store.
     */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
