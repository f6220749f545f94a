// Stand-in for the Bugfender SDK's view selector (com.bugfender.sdk.a.c.c.a, an obfuscated name),
// read by b beside it: a() gives the selector's kind, b() the value it selects by.
package com.bugfender.sdk.a.c.c;

public class a<T> {

    private final Kind kind;
    private final T value;

    public a(Kind kind, T value) {
        this.kind = kind;
        this.value = value;
    }

    public Kind a() {
        return kind;
    }

    public T b() {
        return value;
    }

    /** The kinds of selector: none, by fully qualified class name, by view id. */
    public enum Kind {
        NONE,
        NAME,
        ID
    }
}
