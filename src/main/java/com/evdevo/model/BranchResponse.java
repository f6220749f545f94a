package com.evdevo.model;

/**
 * Answer of the link service: the URL of the link it made.
 */
public class BranchResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
