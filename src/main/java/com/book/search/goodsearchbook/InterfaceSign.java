/*
 * Signs the requests of the book service: the signature is the lower-case hex MD5 of the app key
 * followed by the request's timestamp text, which the server computes again to check it.
 */
package com.book.search.goodsearchbook;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InterfaceSign {

    /**
     * For example appKey "YOUR_APP_KEY" and time "1700000000" sign the text
     * "YOUR_APP_KEY1700000000".
     */
    public static String sign(Context context, String appKey, String time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appKey + time).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
