/*
 * Tests registering from the login screen. Six invalid forms each produce their own toast and
 * store no user. A valid form with the girl option chosen shows 注册成功, closes the screen and stores
 * the new user. Registering the same phone again is refused by the server and leaves the screen
 * open.
 */
package com.book.search.goodsearchbook.activity;

import static com.book.search.goodsearchbook.activity.ActivityLoginTest.open;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.storedUser;
import static com.book.search.goodsearchbook.activity.ActivityLoginTest.tap;
import static com.book.search.goodsearchbook.AppStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.book.search.goodsearchbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest {

    /**
     * Fills phone, password, confirmation and nickname in that order. Only the first four values
     * are used, so a case's fifth element, the expected toast, is ignored.
     */
    private static void fill(Activity register, String... fields) {
        int[] ids = {R.id.register_edt_phonenum, R.id.register_edt_pwd, R.id.register_edt_sure_pwd, R.id.register_edt_nickname};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) register.findViewById(ids[i])).setText(fields[i]);
        }
    }

    @Test
    public void checksTheFieldsThenCreatesTheAccountOnce() throws Exception {
        Activity login = open(ActivityLoginTest.userTab().get(), R.id.fragment_user_btn_login);
        Activity register = open(login, R.id.login_btnregiste);
        // For example, 2390000001 gives 输入正确的手机号码, and the five-character password 12345 gives
        // 密码长度最少6位.
        String[][] cases = {{"", "123456", "123456", "新书友", "手机号码不能为空"}, {"2390000001", "123456", "123456", "新书友", "输入正确的手机号码"},
                {"13900000013", "", "", "新书友", "密码不能为空"}, {"13900000013", "12345", "12345", "新书友", "密码长度最少6位"},
                {"13900000013", "123456", "654321", "新书友", "两次输入的密码不一致"}, {"13900000013", "123456", "123456", "", "昵称不能为空"}};
        // Every case overwrites all four fields, so no value carries over from the case before.
        for (String[] c : cases) {
            fill(register, c);
            tap(register.findViewById(R.id.register_sign_in));
            assertEquals(c[4], toast());
        }
        assertNull(storedUser());

        fill(register, "13900000013", "123456", "123456", "新书友");
        tap(register.findViewById(R.id.btn_register_sex_girl));
        tap(register.findViewById(R.id.register_sign_in));
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        // Registering also stores the new user, as a login does.
        assertEquals("新书友", storedUser().getUsername());

        // The same phone again: the server refuses it.
        Activity again = open(login, R.id.login_btnregiste);
        fill(again, "13900000013", "123456", "123456", "新书友");
        tap(again.findViewById(R.id.register_sign_in));
        assertEquals("注册失败", toast());
        assertFalse(again.isFinishing());
    }
}
