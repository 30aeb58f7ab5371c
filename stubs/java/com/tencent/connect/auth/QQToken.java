package com.tencent.connect.auth;

/**
 * Stand-in for the QQ Open SDK's token: the app id and the openid and access token given to it.
 * Nobody is ever signed in, so only the app's own calls fill it.
 */
public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
