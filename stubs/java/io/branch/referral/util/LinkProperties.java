// Stand-in for the Branch referral-link SDK: io.branch.referral.util.LinkProperties.
package io.branch.referral.util;

public class LinkProperties {

    private String feature;

    /** What the link is for, e.g. "sharing". */
    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public String getFeature() {
        return feature;
    }
}
