package com.book.search.goodsearchbook.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the answer to the sign-in request ActivityLogin sent. A granted
 * sign-in hands its code to the login screen, which posts it to the server; then the screen
 * closes. WXPayEntryActivity receives WeChat's answers the same way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent that does not come from WeChat carries nothing to handle.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * A request started from WeChat itself has nothing to show here.
     */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The login screen may be gone by the time WeChat answers; then the code is dropped.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && ActivityLogin.getInstance() != null) {
            ActivityLogin.getInstance().wechatLogin(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showToast(this, "已取消微信登录");
        } else {
            ToastUtil.showToast(this, "微信登录失败");
        }
        finish();
    }
}
