/*
 * Java proxy carrying one error string, stored natively behind a Seq.Ref handle and read or
 * written with getError and setError. SubscribeErrorHandler.onSubscribeError receives it together
 * with the Sub.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class SubscribeErrorContext implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    SubscribeErrorContext(Seq.Ref ref) {
        this.ref = ref;
    }

    public SubscribeErrorContext() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();

    public final native String getError();
    public final native void setError(String error);

    /**
     * Two contexts are equal when their error strings are both null or are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeErrorContext)) {
            return false;
        }
        SubscribeErrorContext that = (SubscribeErrorContext)o;
        Object this_Error = getError();
        Object that_Error = that.getError();
        if (this_Error == null) { if (that_Error != null) return false; } else if (!this_Error.equals(that_Error)) return false;
        return true;
    }

    /**
     * This is a one-element hash, 31 plus the string's hash, so a null error gives 31.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getError()});
    }

    /**
     * For example, error x prints SubscribeErrorContext{Error:x,}.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubscribeErrorContext").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
