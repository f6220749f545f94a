/*
 * Java proxy for presence data held natively behind a Seq.Ref handle. Clients are read by index
 * through clientAt, and numClients gives the count. No fields are exposed as getters, so equals,
 * hashCode and toString read no native state: hashCode is that of an empty array, 1, and toString
 * yields PresenceData{}.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class PresenceData implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    PresenceData(Seq.Ref ref) {
        this.ref = ref;
    }

    public PresenceData() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();


    public native ClientInfo clientAt(long index);
    public native long numClients();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PresenceData)) {
            return false;
        }
        PresenceData that = (PresenceData)o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PresenceData").append("{");
        return b.append("}").toString();
    }
}
