/*
 * Java proxy for an unsubscribe context held natively behind a Seq.Ref handle. It is passed with
 * the Sub to UnsubscribeHandler.onUnsubscribe. It exposes no fields, so equals, hashCode and
 * toString read no native state: hashCode returns 1 and toString returns UnsubscribeContext{}.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class UnsubscribeContext implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    /**
     * Wraps an existing handle without allocating a new native object.
     */
    UnsubscribeContext(Seq.Ref ref) {
        this.ref = ref;
    }

    public UnsubscribeContext() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UnsubscribeContext)) {
            return false;
        }
        UnsubscribeContext that = (UnsubscribeContext)o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UnsubscribeContext").append("{");
        return b.append("}").toString();
    }
}
