package com.bytedance.ttgame.base;

import androidx.annotation.Nullable;

/**
 * An SDK result: 0 is success, a negative code an error. The extra code and message carry the
 * cause from the layer below (a server or channel code); additionalInfo is free-form detail.
 */
public class GSDKError {
    private final int code;
    private final String message;
    private final int extraErrorCode;
    private final String extraErrorMessage;
    @Nullable
    private final String additionalInfo;

    public GSDKError(int code, String message) {
        this(code, message, 0, "");
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message, extraErrorCode, extraErrorMessage, null);
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage,
                     @Nullable String additionalInfo) {
        this.code = code;
        this.message = message;
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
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
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        return "GSDKError{code=" + code + ", message='" + message + "', extraErrorCode=" + extraErrorCode
                + ", extraErrorMessage='" + extraErrorMessage + "'}";
    }
}
