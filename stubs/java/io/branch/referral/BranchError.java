// Stand-in for Branch's error object (deep-link service): carries the failure message.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
