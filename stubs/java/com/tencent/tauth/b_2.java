package com.tencent.tauth;

/**
 * Stand-in for the QQ Open SDK's UI listener (obfuscated name): a(Object) on completion,
 * a(d_2) on error, a() on cancel.
 */
public interface b_2 {
    void a(Object response);

    void a(d_2 error);

    void a();
}
