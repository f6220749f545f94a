// Stand-in for the Branch referral-link SDK: io.branch.referral.BranchError. The local session and
// link building never fail, so none is ever made by the stand-in.
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
