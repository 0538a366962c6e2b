/*
 * Holds one immutable SDK result: a top-level code and message plus a code and message from the
 * layer beneath. All four are fixed at construction, read through getters and printed together by
 * toString for logs.
 */
package com.bytedance.ttgame.base;

import androidx.annotation.Nullable;

/**
 * An SDK result: 0 is success, a negative code an error. The extra code and message carry the
 * cause from the layer below (a server or channel code).
 */
public class GSDKError {
    private final int code;
    private final String message;
    private final int extraErrorCode;
    private final String extraErrorMessage;

    public GSDKError(int code, String message) {
        // With no lower-layer cause, the extra code is 0 and the extra message is an empty string,
        // so getExtraErrorMessage never returns null for errors built this way.
        this(code, message, 0, "");
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this.code = code;
        this.message = message;
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    @Nullable
    /** Free-form detail; none of the SDK's own errors carry any. */
    public String getAdditionalInfo() {
        return null;
    }

    @Override
    public String toString() {
        return "GSDKError{code=" + code + ", message='" + message + "', extraErrorCode=" + extraErrorCode
                + ", extraErrorMessage='" + extraErrorMessage + "'}";
    }
}
