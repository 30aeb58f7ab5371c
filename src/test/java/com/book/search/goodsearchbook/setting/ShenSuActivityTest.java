package com.book.search.goodsearchbook.setting;

import com.book.search.goodsearchbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The copyright complaint from the home screen's "+" menu and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ShenSuActivityTest {

    @Test
    public void sendsTheComplaintAndRefusesEmptyOrLongText() throws Exception {
        // 1001 characters are refused from the menu and exactly 1000 are sent from the settings
        // row.
        FeedBackActivityTest.sendsText(R.id.home_dropdown_banquanshensu, R.id.aboutus_version_btn_shensu,
                R.id.activity_shensu_edt, R.id.activity_shensu_submit, 1000,
                "《书名》第3章转载自本人作品，未经授权，请下架。联系电话 13800000009",
                "申诉信息不能为空", "反馈信息长度不能超过1000", "申诉成功");
    }
}
