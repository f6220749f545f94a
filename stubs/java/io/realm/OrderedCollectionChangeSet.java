package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm that keeps the data in memory: the positions that changed in live results
 * between two notifications. Deletion ranges are positions in the old results; insertion and
 * change ranges are positions in the new results. Ranges are in ascending order.
 */
public class OrderedCollectionChangeSet {

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    OrderedCollectionChangeSet(List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.deletions = ranges(deletions);
        this.insertions = ranges(insertions);
        this.changes = ranges(changes);
    }

    public Range[] getDeletionRanges() {
        return deletions;
    }

    public Range[] getInsertionRanges() {
        return insertions;
    }

    public Range[] getChangeRanges() {
        return changes;
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    /**
     * Joins ascending positions into runs, e.g. 1, 2, 3, 7 into (1, 3) and (7, 1).
     */
    private static Range[] ranges(List<Integer> positions) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < positions.size()) {
            int start = positions.get(i);
            int length = 1;
            while (i + length < positions.size() && positions.get(i + length) == start + length) {
                length++;
            }
            ranges.add(new Range(start, length));
            i += length;
        }
        return ranges.toArray(new Range[0]);
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
