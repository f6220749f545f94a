package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm that keeps the data in memory: live query results. Every read runs the query
 * again, so the results always show the store as it is now, including changes made earlier in the
 * same transaction. Iteration goes over the rows as they were when it started. Change listeners
 * run on the looper of the thread that added them, after a commit that changed the results. As
 * Realm moves a looper thread to new data when it delivers the change there, results with
 * listeners, read on their looper thread outside a transaction, show another thread's commit
 * only from the moment their listeners are given it; that thread's own commits show at once.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private final List<ResultsWatch> watches = new ArrayList<>();
    /** The rows the listeners' thread sees, once a listener is added. */
    private List<E> shown;

    RealmResults(RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /**
     * The last row; throws IndexOutOfBoundsException when there is none.
     */
    public E last() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /**
     * The same query, sorted by the given field (nulls first when ascending).
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, RealmStore.field(query.modelClass(), fieldName), sortOrder);
    }

    /**
     * Deletes every row of the results. Must run inside a transaction.
     */
    public boolean deleteAllFromRealm() {
        RealmStore.checkInTransaction();
        List<E> rows = rows();
        for (E row : rows) {
            RealmStore.remove(row);
        }
        return !rows.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addWatch(new ResultsWatch(listener, null));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addWatch(new ResultsWatch(null, listener));
    }

    /**
     * Stops every listener of these results; none of them is called after this.
     */
    public void removeAllChangeListeners() {
        List<ResultsWatch> removed;
        synchronized (watches) {
            removed = new ArrayList<>(watches);
            watches.clear();
            shown = null;
        }
        for (ResultsWatch watch : removed) {
            RealmStore.unwatch(watch);
        }
    }

    private void addWatch(ResultsWatch watch) {
        synchronized (watches) {
            watches.add(watch);
            if (shown == null) {
                shown = watch.seenRows;
            }
        }
        RealmStore.watch(watch);
    }

    private List<E> rows() {
        synchronized (watches) {
            if (shown != null && watches.get(0).onThisThread() && !RealmStore.inTransaction()) {
                return new ArrayList<>(shown);
            }
        }
        return query();
    }

    private void show(List<E> rows) {
        synchronized (watches) {
            shown = rows;
        }
    }

    /** The rows of the store as it is now. */
    private List<E> query() {
        List<E> rows = query.find();
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) RealmStore.get(sortField, a);
                    Comparable<Object> y = (Comparable<Object>) RealmStore.get(sortField, b);
                    int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return rows;
    }

    /**
     * One listener with the rows and field values it saw last.
     */
    private final class ResultsWatch extends RealmStore.Watch {
        private final OrderedRealmCollectionChangeListener<RealmResults<E>> ordered;
        private final RealmChangeListener<RealmResults<E>> plain;
        private List<E> seenRows;
        private Map<Object, List<Object>> seenValues;

        ResultsWatch(OrderedRealmCollectionChangeListener<RealmResults<E>> ordered,
                     RealmChangeListener<RealmResults<E>> plain) {
            if (ordered == null && plain == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            this.ordered = ordered;
            this.plain = plain;
            remember(rows());
        }

        @Override
        void committedHere() {
            show(query());
        }

        @Override
        void deliver() {
            synchronized (watches) {
                if (!watches.contains(this)) {
                    return;
                }
            }
            List<E> now = query();
            show(now);
            OrderedCollectionChangeSet changeSet = diff(now);
            if (changeSet.isEmpty()) {
                return;
            }
            remember(now);
            if (ordered != null) {
                ordered.onChange(RealmResults.this, changeSet);
            } else {
                plain.onChange(RealmResults.this);
            }
        }

        private void remember(List<E> rows) {
            seenRows = rows;
            seenValues = new IdentityHashMap<>();
            for (E row : rows) {
                seenValues.put(row, RealmStore.values(row));
            }
        }

        /**
         * Rows gone since last time are deletions (old positions), new rows are insertions and
         * kept rows whose fields differ are changes (new positions). If kept rows changed their
         * order, everything counts as deleted and inserted again.
         */
        private OrderedCollectionChangeSet diff(List<E> now) {
            Map<Object, Integer> nowIndex = new IdentityHashMap<>();
            for (int i = 0; i < now.size(); i++) {
                nowIndex.put(now.get(i), i);
            }
            List<Integer> deletions = new ArrayList<>();
            List<Integer> insertions = new ArrayList<>();
            List<Integer> changes = new ArrayList<>();
            List<E> keptBefore = new ArrayList<>();
            List<E> keptNow = new ArrayList<>();
            for (int i = 0; i < seenRows.size(); i++) {
                if (nowIndex.containsKey(seenRows.get(i))) {
                    keptBefore.add(seenRows.get(i));
                } else {
                    deletions.add(i);
                }
            }
            for (int i = 0; i < now.size(); i++) {
                E row = now.get(i);
                List<Object> before = seenValues.get(row);
                if (before == null) {
                    insertions.add(i);
                } else {
                    keptNow.add(row);
                    if (!RealmStore.sameValues(before, RealmStore.values(row))) {
                        changes.add(i);
                    }
                }
            }
            for (int i = 0; i < keptNow.size(); i++) {
                if (keptBefore.get(i) != keptNow.get(i)) {
                    deletions = positions(seenRows.size());
                    insertions = positions(now.size());
                    changes = new ArrayList<>();
                    break;
                }
            }
            return new OrderedCollectionChangeSet(deletions, insertions, changes);
        }

        private List<Integer> positions(int count) {
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                positions.add(i);
            }
            return positions;
        }
    }
}
