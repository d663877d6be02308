/*
 * Stand-in for the Agora RTM SDK (not available here): the error handed to
 * ResultCallback.onFailure, a code from RtmStatusCode and a short description.
 */
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + errorCode + ", description=" + errorDescription + "}";
    }
}
