package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm that keeps the data in memory. This is the one store shared by every Realm
 * instance in the process: a list of rows per model class, the write lock, the reflection over
 * model fields, and the change listeners waiting for commits.
 *
 * Rows are the model objects themselves. findFirst/findAll hand out the stored instances, so a
 * change made to them persists. Fields are the non-static, non-transient fields declared in the
 * model class and its superclasses up to RealmObject, less those marked @Ignore.
 */
final class RealmStore {

    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final List<WeakReference<Watch>> watches = new ArrayList<>();

    private RealmStore() {
    }

    // Transactions. One writer at a time in the process, as with a Realm file.

    static void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
    }

    static void commit() {
        checkInTransaction();
        try {
            postWatches();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Ends a failed transaction. Changes made before the failure are kept (there is no rollback).
     */
    static void cancel() {
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    static boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    static void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Rows.

    static synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * Writes the object into the store and returns the stored row. An object without a primary
     * key becomes a new row. A row of the same class with the same @PrimaryKey value is
     * overwritten in place when update is true; otherwise it is an error. Linked objects and
     * RealmList elements are written the same way.
     */
    static synchronized RealmObject upsert(RealmObject source, boolean update, Map<Object, Object> done) {
        Object mapped = done.get(source);
        if (mapped != null) {
            return (RealmObject) mapped;
        }
        if (source.deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        RealmObject target = source.managed ? source : findByPrimaryKey(source);
        if (target != null && !update && target != source) {
            throw new IllegalArgumentException("Primary key value already exists: "
                    + get(primaryKey(source.getClass()), source));
        }
        if (target == null) {
            target = newInstance(source.getClass());
            target.managed = true;
            table(source.getClass()).add(target);
        }
        done.put(source, target);
        for (Field field : fields(source.getClass())) {
            set(field, target, toStore(get(field, source), update, done));
        }
        return target;
    }

    private static Object toStore(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            return upsert((RealmObject) value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(toStore(element, update, done));
            }
            return list;
        }
        return value;
    }

    private static RealmObject findByPrimaryKey(RealmObject source) {
        Field key = primaryKey(source.getClass());
        if (key == null) {
            return null;
        }
        Object value = get(key, source);
        for (RealmObject row : table(source.getClass())) {
            if (Objects.equals(get(key, row), value)) {
                return row;
            }
        }
        return null;
    }

    static synchronized void remove(RealmObject row) {
        checkInTransaction();
        if (!row.managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (row.deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        Iterator<RealmObject> it = table(row.getClass()).iterator();
        while (it.hasNext()) {
            if (it.next() == row) {
                it.remove();
            }
        }
        row.deleted = true;
    }

    static synchronized void removeAll(Class<?> clazz) {
        checkInTransaction();
        for (RealmObject row : table(clazz)) {
            row.deleted = true;
        }
        table(clazz).clear();
    }

    static synchronized void clear() {
        checkInTransaction();
        for (Class<?> clazz : tables.keySet()) {
            removeAll(clazz);
        }
    }

    /**
     * Returns an unmanaged deep copy of a stored row (linked objects and lists copied too).
     */
    static synchronized RealmObject detach(RealmObject row, Map<Object, Object> done) {
        Object mapped = done.get(row);
        if (mapped != null) {
            return (RealmObject) mapped;
        }
        RealmObject copy = newInstance(row.getClass());
        done.put(row, copy);
        for (Field field : fields(row.getClass())) {
            set(field, copy, detachValue(get(field, row), done));
        }
        return copy;
    }

    private static Object detachValue(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            return detach((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(detachValue(element, done));
            }
            return list;
        }
        return value;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    // Reflection over model fields.

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The field values of a row, to tell later whether it changed. Lists are copied; linked
     * objects are compared by identity.
     */
    static synchronized List<Object> values(RealmObject row) {
        List<Object> values = new ArrayList<>();
        for (Field field : fields(row.getClass())) {
            Object value = get(field, row);
            values.add(value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
        return values;
    }

    static boolean sameValues(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x instanceof RealmObject || y instanceof RealmObject) {
                if (x != y) {
                    return false;
                }
            } else if (x instanceof List && y instanceof List) {
                if (!sameValues((List<?>) x, (List<?>) y)) {
                    return false;
                }
            } else if (!Objects.equals(x, y)) {
                return false;
            }
        }
        return true;
    }

    // Change listeners.

    /**
     * A listener waiting for commits. It runs on the looper of the thread that added it, after the
     * commit, and compares what it sees then with what it saw last time. The store holds watches
     * weakly: they live as long as the results or object they were added to.
     */
    abstract static class Watch implements Runnable {
        private final Handler handler;
        private boolean posted;

        Watch() {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Realm change listeners can only be added on a thread with a Looper.");
            }
            handler = new Handler(looper);
        }

        @Override
        public final void run() {
            synchronized (this) {
                posted = false;
            }
            deliver();
        }

        abstract void deliver();

        /** Whether the listener runs on this thread's looper. */
        final boolean onThisThread() {
            return handler.getLooper() == Looper.myLooper();
        }

        /** A commit made on the listener's own thread, before the listener hears of it. */
        void committedHere() {
        }

        private synchronized void post() {
            if (!posted) {
                posted = true;
                handler.post(this);
            }
        }
    }

    static synchronized void watch(Watch watch) {
        watches.add(new WeakReference<>(watch));
    }

    static synchronized void unwatch(Watch watch) {
        Iterator<WeakReference<Watch>> it = watches.iterator();
        while (it.hasNext()) {
            Watch w = it.next().get();
            if (w == null || w == watch) {
                it.remove();
            }
        }
    }

    private static synchronized void postWatches() {
        Iterator<WeakReference<Watch>> it = watches.iterator();
        while (it.hasNext()) {
            Watch watch = it.next().get();
            if (watch == null) {
                it.remove();
            } else {
                if (watch.onThisThread()) {
                    watch.committedHere();
                }
                watch.post();
            }
        }
    }
}
