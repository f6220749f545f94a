// Stand-in for the gomobile runtime's go.Seq (the Go library and its native part can't be had
// here). A Ref carries the "Go side" object itself, a plain Java object of the centrifuge
// stand-in, so no native reference table is needed.
package go;

import java.util.concurrent.atomic.AtomicInteger;

public class Seq {

    /**
     * Implemented by every Java handle of a Go object.
     */
    public interface Proxy {
        int incRefnum();
    }

    /**
     * Reference to one Go-side object. Refnums are positive and never reused.
     */
    public static final class Ref {
        public final int refnum;
        private final Object obj;

        private Ref(int refnum, Object obj) {
            this.refnum = refnum;
            this.obj = obj;
        }

        public Object get() {
            return obj;
        }
    }

    private static final AtomicInteger nextRefnum = new AtomicInteger(1);

    private Seq() {
    }

    public static Ref newRef(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Go object is null");
        }
        return new Ref(nextRefnum.getAndIncrement(), obj);
    }

    /**
     * The Go-side objects live as long as their Ref is reachable, so there is no count to keep;
     * only a refnum that was never handed out is refused.
     */
    public static void incGoRef(int refnum) {
        if (refnum <= 0 || refnum >= nextRefnum.get()) {
            throw new IllegalArgumentException("unknown Go reference " + refnum);
        }
    }
}
