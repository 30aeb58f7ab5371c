package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.b.b_2;
import com.tencent.tauth.d_2;

/**
 * Stand-in for the QQ Open SDK's user-info request (obfuscated name). QQ sign-in is not rebuilt
 * and nobody is ever signed in, so every request answers the listener with an error.
 */
public class a_2 {
    private final b_2 token;

    public a_2(Context context, b_2 token) {
        this.token = token;
    }

    public void a(com.tencent.tauth.b_2 listener) {
        listener.a(new d_2(-1, "not signed in to QQ (app " + token.appId + "): no QQ sign-in in this build"));
    }
}
