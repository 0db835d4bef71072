// The account jobs (launch routing, log in, register, reset the password, choose an area, log out) driven through the screens.
package com.sh.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sh.study.module.forgetpw.PassWordModifyActivity;
import com.sh.study.module.forgetpw.PhoneConfirmActivity;
import com.sh.study.module.login.LoginActivity;
import com.sh.study.module.main.MainActivity;
import com.sh.study.module.register.RegisterActivity;
import com.sh.study.module.splash.SplashActivity;
import com.sh.study.module.userinfo.MyInfoActivity;
import com.sh.study.module.userinfo.SelectAreaActivity;
import com.sh.study.navigation.UserInfoManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test drives real activities under Robolectric and talks to the server through
 * ApiUrls.baseUrl. Local field checks toast at once and are asserted directly. Server answers
 * arrive later on the main thread, so they are awaited with waitUntil.
 */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void launchRoutesAStoredUserByCity() throws Exception {
        // A stored user with no city id is sent to area selection.
        loggedIn(newPhone(), null);
        SplashActivity splash = restart();
        nextActivity(SelectAreaActivity.class);
        assertTrue(splash.isFinishing());

        // The second argument is the stored city id. The logout test's "4" showing its area name
        // bears this out.
        loggedIn(newPhone(), "3");
        splash = restart();
        nextActivity(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInStoresTheUserAndStaysLoggedInAfterARestart() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "2");
        // Drops the stored user so the real login flow, not the stored row, is what is checked.
        // The account made by loggedIn accepts the password "secret".
        UserInfoManager.getInstance().clearUserInfo();

        LoginActivity login = logIn(phone, "secret");
        nextActivity(MainActivity.class);
        assertEquals("登陆成功", latestToast());
        assertTrue(login.isFinishing());
        // The login answer carries the area name for the account's city id "2".
        assertEquals("上海市", UserInfoManager.getInstance().getUserInfo().city);

        // The user survives a restart, so the login saved a stored row.
        restart();
        nextActivity(MainActivity.class);
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void logInChecksTheFieldsAndShowsServerAndNetworkErrors() throws Exception {
        String phone = newPhone();
        account(phone, "right");
        // An empty user name is rejected before any request, so the toast is asserted without
        // waiting.
        LoginActivity login = logIn("", "right");
        assertEquals("用户名不能为空", latestToast());
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_userpass, "");
        click(login, R.id.bt_login_login);
        assertEquals("密码不能为空", latestToast());
        type(login, R.id.et_login_userpass, "wrong");
        click(login, R.id.bt_login_login);
        // A wrong password reaches the server, so its message is awaited.
        waitUntil(() -> "用户名或密码错误".equals(latestToast()));

        type(login, R.id.et_login_userpass, "right");
        // With nothing listening, the app shows its network-error string and stores no user.
        offline(() -> click(login, R.id.bt_login_login));
        waitUntil(() -> login.getString(R.string.net_error).equals(latestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        // No activity was started, so the login screen stays where it is.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerWithTheSmsCodeThenLogInAfterTheRestart() throws Exception {
        // setup() runs create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_register);
        RegisterActivity register = nextActivity(RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.tv_register_sendcode);
        waitUntil(() -> "短信发送成功".equals(latestToast()));
        TextView sendCode = register.findViewById(R.id.tv_register_sendcode);
        assertFalse(sendCode.isEnabled());
        // The countdown label shows seconds, and the pattern accepts 0s through 59s.
        assertTrue(sendCode.getText().toString().matches("[1-5]?[0-9]s"));

        type(register, R.id.et_register_username, "new" + phone);
        type(register, R.id.et_register_userpass, "pw" + phone);
        // lastCode returns the code the server issued for this phone.
        type(register, R.id.et_register_verifycode, server.lastCode(phone));
        click(register, R.id.bt_register_register);
        LoginActivity again = nextActivity(LoginActivity.class);
        assertEquals("注册成功", latestToast());
        // Both earlier screens finish, so back does not return to them.
        assertTrue(login.isFinishing() && register.isFinishing());

        type(again, R.id.et_login_username, "new" + phone);
        type(again, R.id.et_login_userpass, "pw" + phone);
        click(again, R.id.bt_login_login);
        // A new account has no city, so login leads to area selection.
        nextActivity(SelectAreaActivity.class);
        assertEquals("登陆成功", latestToast());
    }

    @Test
    public void registerChecksThePhoneTheFieldsAndTheCode() throws Exception {
        String taken = newPhone();
        account(taken, "pw");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView sendCode = register.findViewById(R.id.tv_register_sendcode);
        click(register, R.id.tv_register_sendcode);
        assertEquals("手机号不能为空", latestToast());
        // Replacing the first digit keeps the length but breaks the phone rule. The check is
        // local, and the send button stays enabled.
        type(register, R.id.et_register_phone, "2" + taken.substring(1));
        click(register, R.id.tv_register_sendcode);
        assertEquals("手机号不符合规则,请重新输入", latestToast());
        assertTrue(sendCode.isEnabled());

        type(register, R.id.et_register_phone, taken);
        click(register, R.id.tv_register_sendcode);
        // The server refuses an existing phone. The button comes back enabled with its original
        // label.
        waitUntil(() -> "您的手机号已经注册过示例学院".equals(latestToast()));
        assertTrue(sendCode.isEnabled());
        assertEquals("发送验证码", sendCode.getText().toString());

        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.bt_register_register);
        assertEquals("用户名不能为空", latestToast());
        type(register, R.id.et_register_username, "u" + phone);
        click(register, R.id.bt_register_register);
        assertEquals("密码不能为空", latestToast());
        type(register, R.id.et_register_userpass, "pw");
        click(register, R.id.bt_register_register);
        // An empty code is rejected locally. "000000" reaches the server and is refused there.
        assertEquals("验证码输入不正确", latestToast());
        type(register, R.id.et_register_verifycode, "000000");
        click(register, R.id.bt_register_register);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetThePasswordFromMyInfoClosesTheScreensAndTheNewOneLogsIn() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "1");
        restart();
        MainActivity main = nextActivity(MainActivity.class);
        MyInfoActivity myInfo = openMyInfo(main);
        click(myInfo, R.id.ll_activity_myinfo_modifypasslayout);
        PhoneConfirmActivity confirm = nextActivity(PhoneConfirmActivity.class);
        type(confirm, R.id.et_phoneconfirm_phone, phone);
        click(confirm, R.id.tv_phoneconfirm_code_label);
        waitUntil(() -> "短信发送成功".equals(latestToast()));
        // The label switches to the countdown only after the server answers.
        waitUntil(() -> text(confirm.getWindow().getDecorView(), R.id.tv_phoneconfirm_code_label).matches("[1-5]?[0-9]s"));
        assertFalse(confirm.findViewById(R.id.tv_phoneconfirm_code_label).isEnabled());
        type(confirm, R.id.et_phoneconfirm_code_input, server.lastCode(phone));
        click(confirm, R.id.btn_phoneconfirm_next);
        PassWordModifyActivity modify = nextActivity(PassWordModifyActivity.class);
        assertTrue(confirm.isFinishing());

        type(modify, R.id.et_passwordconfirm_pass, "fresh");
        type(modify, R.id.et_passwordconfirm_passrepeat, "fresh");
        click(modify, R.id.btn_passwordconfirm_next);
        LoginActivity login = nextActivity(LoginActivity.class);
        // Saving the new password closes My Info and Main as well, and logs the user out.
        assertTrue(modify.isFinishing() && main.isFinishing() && myInfo.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());

        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_userpass, "secret");
        click(login, R.id.bt_login_login);
        // The old password no longer works.
        waitUntil(() -> "用户名或密码错误".equals(latestToast()));
        type(login, R.id.et_login_userpass, "fresh");
        click(login, R.id.bt_login_login);
        nextActivity(MainActivity.class);
        assertEquals("登陆成功", latestToast());
    }

    @Test
    public void resetThePasswordChecksTheCodeAndBothPasswords() throws Exception {
        String phone = newPhone();
        account(phone, "pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_forgetpass);
        PhoneConfirmActivity confirm = nextActivity(PhoneConfirmActivity.class);
        // One digit too long, so the phone rule rejects it before any request.
        type(confirm, R.id.et_phoneconfirm_phone, phone + "0");
        click(confirm, R.id.btn_phoneconfirm_next);
        assertEquals("手机号不符合规则,请重新输入", latestToast());
        type(confirm, R.id.et_phoneconfirm_phone, phone);
        click(confirm, R.id.btn_phoneconfirm_next);
        // An empty code is caught locally.
        assertEquals("验证码不正确", latestToast());
        type(confirm, R.id.et_phoneconfirm_code_input, "000000");
        click(confirm, R.id.btn_phoneconfirm_next);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(confirm.isFinishing());

        // the password page as the confirm page opens it, for a phone the server never verified
        PassWordModifyActivity modify = Robolectric.buildActivity(PassWordModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassWordModifyActivity.class).putExtra("phone", phone)).setup().get();
        // The password fields are checked locally, first for emptiness and then for a match.
        click(modify, R.id.btn_passwordconfirm_next);
        assertEquals("密码不能为空", latestToast());
        type(modify, R.id.et_passwordconfirm_pass, "one");
        type(modify, R.id.et_passwordconfirm_passrepeat, "two");
        click(modify, R.id.btn_passwordconfirm_next);
        assertEquals("两次输入不一致", latestToast());
        type(modify, R.id.et_passwordconfirm_passrepeat, "one");
        click(modify, R.id.btn_passwordconfirm_next);
        // The server refuses because this phone was never verified by code.
        waitUntil(() -> "请先验证手机号".equals(latestToast()));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void chooseAnAreaAfterLogInThenChangeItFromMyInfo() throws Exception {
        String phone = newPhone();
        account(phone, "pw");
        logIn(phone, "pw");
        SelectAreaActivity area = nextActivity(SelectAreaActivity.class);
        RecyclerView cities = area.findViewById(R.id.rc_area);
        waitUntil(() -> cities.getAdapter() != null);
        // The server offers four areas, and row 0 is the one with id "1".
        assertEquals(4, cities.getAdapter().getItemCount());
        assertEquals("北京市", text(row(cities, 0), R.id.tv_item_area_name));
        click(row(cities, 0));
        MainActivity main = nextActivity(MainActivity.class);
        assertTrue(area.isFinishing());
        assertEquals("1", UserInfoManager.getInstance().getUserInfo().cityid);
        // Logs in straight against the server to show the chosen city id was saved there, not only
        // on the device.
        assertTrue(post("/user/login", "identity", phone, "credential", "pw").contains("\"cityid\":\"1\""));

        MyInfoActivity myInfo = openMyInfo(main);
        assertEquals("北京市", text(main.getWindow().getDecorView(), R.id.tv_mine_user_area));
        click(myInfo, R.id.ll_activity_myinfo_locationlayout);
        SelectAreaActivity change = nextActivity(SelectAreaActivity.class);
        RecyclerView again = change.findViewById(R.id.rc_area);
        waitUntil(() -> again.getAdapter() != null);
        // The checkmark marks the user's current area only.
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.iv_item_area_select).getVisibility());
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.iv_item_area_select).getVisibility());
        click(row(again, 1));
        // When opened from My Info, the area screen just finishes and starts nothing new. Both
        // open screens then show the new area.
        waitUntil(change::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("上海市", text(myInfo.getWindow().getDecorView(), R.id.tv_activity_myinfo_location));
        assertEquals("上海市", text(main.getWindow().getDecorView(), R.id.tv_mine_user_area));
        // The restart shows the change also reached the stored row.
        restart();
        nextActivity(MainActivity.class);
        assertEquals("上海市", UserInfoManager.getInstance().getUserInfo().city);
    }

    @Test
    public void areaListShowsANetworkErrorAndRetries() throws Exception {
        loggedIn(newPhone(), null);
        SelectAreaActivity[] area = new SelectAreaActivity[1];
        // The one-element array lets the lambda hand the activity back out.
        offline(() -> area[0] = Robolectric.buildActivity(SelectAreaActivity.class).setup().get());
        waitUntil(() -> area[0].getString(R.string.net_error).equals(latestToast()));
        View status = area[0].findViewById(R.id.statusview);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The status view replaces the list with its network-failure text.
        assertEquals("网络链接失败，页面跑丢啦", text(status, R.id.status_text));
        // The retry runs after offline has restored the address, so the list loads and the status
        // view hides.
        click(status.findViewById(R.id.status_text_small));
        RecyclerView cities = area[0].findViewById(R.id.rc_area);
        waitUntil(() -> cities.getAdapter() != null);
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(4, cities.getAdapter().getItemCount());
    }

    @Test
    public void logOutEndsTheSessionClosesEveryScreenAndARestartLandsOnLogin() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "4");
        restart();
        MainActivity main = nextActivity(MainActivity.class);
        View mine = mineTab(main);
        // A logged-in Mine tab shows logout and hides the login button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_setting_logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.bt_user_login).getVisibility());
        assertEquals("浙江省", text(mine, R.id.tv_mine_user_area));

        click(mine.findViewById(R.id.ll_setting_logout));
        nextActivity(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        // The server session has ended too, so an edit request is answered with the log-in-first
        // message.
        assertTrue(post("/user/eidtuserinfo", "cityid", "1").contains("请先登录"));
        // The Mine tab view still held is reset to the logged-out state.
        assertEquals("请选择", text(mine, R.id.tv_mine_user_area));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bt_user_login).getVisibility());

        click(mine.findViewById(R.id.bt_user_login));
        nextActivity(LoginActivity.class);

        // With no stored row, a restart lands on login.
        restart();
        nextActivity(LoginActivity.class);
    }

    /**
     * Starts the launcher again as a fresh process would: the stored row, not the cache, decides.
     * The clock then passes the welcome page's two seconds.
     */
    private static SplashActivity restart() throws Exception {
        // Clears the cached user by reflection so SplashActivity must read the stored row.
        Field cached = UserInfoManager.class.getDeclaredField("userInfo");
        cached.setAccessible(true);
        cached.set(UserInfoManager.getInstance(), null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The paused main looper runs delayed tasks only as its clock is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** Registers an account on the server only (this install stays logged out). */
    private static void account(String phone, String password) throws Exception {
        // Asks for a code, then registers with the code the server issued. The account can log in
        // by phone or as "u" plus the phone.
        post("/user/getverificationcode", "phone", phone);
        post("/user/register", "phone", phone, "uname", "u" + phone, "passwd", password, "code", server.lastCode(phone));
    }

    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_userpass, password);
        click(login, R.id.bt_login_login);
        return login;
    }

    /** Shows Main's Mine tab and returns its root view. */
    private static View mineTab(MainActivity main) {
        // The tab's views appear only after the switch is processed, hence the wait.
        click(main, R.id.tv_mine_main);
        waitUntil(() -> main.findViewById(R.id.ll_setting_logout) != null);
        // Returns the window's root, so lookups by id cover the whole tab.
        return main.findViewById(R.id.ll_setting_logout).getRootView();
    }

    private static MyInfoActivity openMyInfo(MainActivity main) {
        click(mineTab(main).findViewById(R.id.ll_fragment_mine_personinfo));
        return nextActivity(MyInfoActivity.class);
    }

    /** The list row at a position, after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates row holders only during layout. Without it,
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the action with the app pointed at a loopback port nothing listens on (no server). */
    private static void offline(Runnable action) throws Exception {
        String serverUrl = ApiUrls.baseUrl;
        // Port 0 picks a free port. Closing the socket leaves that port with nothing listening, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiUrls.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        }
        try {
            action.run();
        } finally {
            // Restores the real address even if the action throws.
            ApiUrls.baseUrl = serverUrl;
        }
    }
}
