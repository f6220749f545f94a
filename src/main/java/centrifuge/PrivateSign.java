/*
 * Java proxy holding a sign string and an info string natively behind a Seq.Ref handle. It is the
 * value PrivateSubHandler.onPrivateSub returns. The public constructor allocates native storage
 * via __New, after which setSign and setInfo fill it.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class PrivateSign implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    PrivateSign(Seq.Ref ref) {
        this.ref = ref;
    }

    public PrivateSign() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();

    public final native String getSign();
    public final native void setSign(String sign);

    public final native String getInfo();
    public final native void setInfo(String info);

    /**
     * Null-safe comparison of Sign, then Info, each read afresh through native calls on both
     * objects.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PrivateSign)) {
            return false;
        }
        PrivateSign that = (PrivateSign)o;
        Object this_Sign = getSign();
        Object that_Sign = that.getSign();
        if (this_Sign == null) { if (that_Sign != null) return false; } else if (!this_Sign.equals(that_Sign)) return false;
        Object this_Info = getInfo();
        Object that_Info = that.getInfo();
        if (this_Info == null) { if (that_Info != null) return false; } else if (!this_Info.equals(that_Info)) return false;
        return true;
    }

    /**
     * Hashes Sign and Info in equals order. For example, both null gives 961.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getSign(), getInfo()});
    }

    /**
     * Prints each field as name:value followed by a comma, and a null prints as null.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PrivateSign").append("{");
        b.append("Sign:").append(getSign()).append(",");
        b.append("Info:").append(getInfo()).append(",");
        return b.append("}").toString();
    }
}
