package com.tencent.connect.b;

/**
 * Stand-in for the QQ Open SDK's token (obfuscated name): the app id and the openid and access
 * token given to it. Nobody is ever signed in, so only the app's own calls fill it.
 */
public class b_2 {
    public final String appId;
    public String openId;
    public String accessToken;
    public String expiresIn;

    public b_2(String appId) {
        this.appId = appId;
    }
}
