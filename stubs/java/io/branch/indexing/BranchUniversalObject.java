// Stand-in for the Branch referral-link SDK: io.branch.indexing.BranchUniversalObject. Short links
// are built locally, with no link service: <base>/<feature>/<code>, where base is the system
// property evdevo.branchUrl (default https://driver-app.example/link) and code is a short checksum
// of the content, its metadata and the link properties, so the same content gives the same link.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    private static final String BASE_URL_PROPERTY = "evdevo.branchUrl";
    private static final String DEFAULT_BASE_URL = "https://driver-app.example/link";

    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * Hands the link to the callback on the main thread after the current message, with a null
     * error. A link without a feature has "link" in its place.
     */
    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener callback) {
        String feature = linkProperties.getFeature() != null ? linkProperties.getFeature() : "link";
        StringBuilder content = new StringBuilder()
                .append(title).append('\n')
                .append(description).append('\n')
                .append(imageUrl).append('\n')
                .append(indexMode).append('\n')
                .append(feature);
        for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
            content.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
        }
        CRC32 checksum = new CRC32();
        checksum.update(content.toString().getBytes(StandardCharsets.UTF_8));

        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final String url = base + "/" + Uri.encode(feature) + "/" + Long.toString(checksum.getValue(), 36);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLinkCreate(url, null);
            }
        });
    }

    public enum CONTENT_INDEX_MODE {
        PUBLIC,
        PRIVATE
    }
}
