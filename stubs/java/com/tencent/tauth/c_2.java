package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ Open SDK's entry point (obfuscated name). QQ sign-in is not rebuilt: a
 * login answers the listener with an error, no activity result is ever QQ's, and nobody is ever
 * signed in, whatever the app id.
 */
public class c_2 {
    private com.tencent.connect.b.b_2 token;

    private c_2(String appId) {
        token = new com.tencent.connect.b.b_2(appId);
    }

    public static c_2 a(String appId, Context context) {
        return new c_2(appId);
    }

    /** No login screen is ever started, so no result belongs to QQ: none is handled. */
    public static boolean a(int requestCode, int resultCode, Intent data, b_2 listener) {
        return false;
    }

    /** Signs out: forgets the openid and token. */
    public void a(Context context) {
        token = new com.tencent.connect.b.b_2(token.appId);
    }

    public void a(String openId) {
        token.openId = openId;
    }

    public void a(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    public com.tencent.connect.b.b_2 b() {
        return token;
    }

    public void a(Activity activity, String scope, b_2 listener) {
        listener.a(new d_2(-1, "QQ sign-in is not available in this build"));
    }
}
