/*
 * Gson mapping of a reset-code response: an error flag, a description, and a nested code object
 * carrying the numeric code and a session id.
 */
package com.evdevo.model;

import com.google.gson.annotations.SerializedName;

public class ResetCodeModel {

    @SerializedName("error")
    public boolean error;
    @SerializedName("code")
    public CodeBean codeX;
    @SerializedName("description")
    public String description;

    public static class CodeBean {

        @SerializedName("code")
        public int codeX;
        @SerializedName("sessionId")
        public String sessionId;
    }
}
