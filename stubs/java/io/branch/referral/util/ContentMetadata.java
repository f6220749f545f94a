// Stand-in for the Branch referral-link SDK: io.branch.referral.util.ContentMetadata (custom
// key/value pairs of a link's content).
package io.branch.referral.util;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ContentMetadata {

    private final Map<String, String> customMetadata = new TreeMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    /** The pairs in key order. */
    public Map<String, String> getCustomMetadata() {
        return Collections.unmodifiableMap(customMetadata);
    }
}
