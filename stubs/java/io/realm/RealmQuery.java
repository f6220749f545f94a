package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm that keeps the data in memory: a query over the stored rows of one model
 * class. Conditions name model fields and are joined with AND; or() starts an alternative, and
 * beginGroup/endGroup bracket a part of the query, as in "a AND (b OR c)".
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> open = new ArrayDeque<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        open.push(root);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return same(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return Objects.equals(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return Objects.equals(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return !same(fieldValue, value);
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue instanceof Number && compare((Number) fieldValue, value) > 0;
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue instanceof Number && compare((Number) fieldValue, value) < 0;
            }
        });
    }

    /**
     * Both ends are included.
     */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, new Test() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue instanceof Number
                        && compare((Number) fieldValue, from) >= 0 && compare((Number) fieldValue, to) <= 0;
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        open.peek().current().add(group);
        open.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        open.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (open.size() == 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        open.pop();
        return this;
    }

    /**
     * The first matching row, or null.
     */
    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Live results: they run this query again whenever they are read.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    /**
     * The matching rows now, in store order.
     */
    @SuppressWarnings("unchecked")
    List<E> find() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : RealmStore.rows(clazz)) {
            if (root.matches(row)) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    Class<E> modelClass() {
        return clazz;
    }

    private RealmQuery<E> add(String fieldName, Test test) {
        final Field field = RealmStore.field(clazz, fieldName);
        open.peek().current().add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return test.matches(RealmStore.get(field, row));
            }
        });
        return this;
    }

    /**
     * Numbers here are compared by value across number types, and a field of another type simply
     * fails to match. Realm instead rejects, with an IllegalArgumentException, a condition whose
     * value type does not fit the field's type.
     */
    private static boolean same(Object fieldValue, Integer value) {
        if (fieldValue instanceof Number && value != null) {
            return compare((Number) fieldValue, value) == 0;
        }
        return fieldValue == null && value == null;
    }

    private static int compare(Number fieldValue, long value) {
        if (fieldValue instanceof Float || fieldValue instanceof Double) {
            return Double.compare(fieldValue.doubleValue(), value);
        }
        return Long.compare(fieldValue.longValue(), value);
    }

    private interface Test {
        boolean matches(Object fieldValue);
    }

    private interface Condition {
        boolean matches(Object row);
    }

    /**
     * Alternatives joined with OR, each a list of conditions joined with AND.
     */
    private static class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        List<Condition> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> conditions : alternatives) {
                boolean all = true;
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }
}
