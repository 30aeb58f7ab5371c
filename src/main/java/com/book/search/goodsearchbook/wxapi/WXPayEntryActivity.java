package com.book.search.goodsearchbook.wxapi;

import android.content.Intent;

import com.book.search.goodsearchbook.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat opens this screen with the result of a payment. The result is passed on as the
 * "com.qudu.searchbook.chargeresult" broadcast that the reader and the recharge centre listen
 * for, with resultcode 0 paid, -1 cancelled and -2 failed; then the screen closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // WeChat reports -2 for a cancel and -1 for an error; the receivers read them the
            // other way round.
            int resultcode;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultcode = 0;
                ToastUtil.showToast(this, "充值成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                resultcode = -1;
                ToastUtil.showToast(this, "充值已取消");
            } else {
                resultcode = -2;
                ToastUtil.showToast(this, "充值失败");
            }
            Intent intent = new Intent("com.qudu.searchbook.chargeresult");
            intent.setPackage(getPackageName());
            intent.putExtra("resultcode", resultcode);
            sendBroadcast(intent);
        }
        finish();
    }
}
