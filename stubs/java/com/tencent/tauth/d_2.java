package com.tencent.tauth;

/**
 * Stand-in for the QQ Open SDK's UI error (obfuscated name): a code and a message.
 */
public class d_2 {
    public final int code;
    public final String message;

    public d_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
