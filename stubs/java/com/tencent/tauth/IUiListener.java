package com.tencent.tauth;

/**
 * Stand-in for the QQ Open SDK's UI listener: onComplete, onError and onCancel.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
