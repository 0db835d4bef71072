// Shared set-up for the job tests: the app under Robolectric against the stand-in server on a free loopback port.
package com.sh.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.google.gson.Gson;
import com.sh.study.data.UserLoginResponse;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import butterknife.internal.DebouncingOnClickListener;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static BackendServer server;
    private static int accounts;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // the setting read where ApiUrls.baseUrl is set (this sandbox loads ApiUrls after it)
        System.setProperty("study.baseUrl", server.baseUrl());
        // each test is a fresh install: forget the user cached by the previous test's process
        Field cached = UserInfoManager.class.getDeclaredField("userInfo");
        cached.setAccessible(true);
        cached.set(UserInfoManager.getInstance(), null);
        // a tap whose debounce re-arm never ran (its view left unattached) must not swallow this test's taps
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (OkHttp answers arrive on another thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the list down and lets go, as a finger does, then runs the main looper until done holds,
     * the refresh has ended (its end may wait out the header's minimum loading time) and the header
     * has slid back. The header's animation reposts itself with no delay, so the clock
     * is stepped by hand (a plain idle would never return while it runs).
     */
    protected static void pull(PtrFrameLayout frame, BooleanSupplier done) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 400; y += 10) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() || frame.isRefreshing() || !main.isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100 && !main.isIdle(); i++) main.runOneTask();
            Thread.sleep(5);
        }
    }

    /** A layout pass at a phone's size, so lists and pagers make their rows and pages. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static ViewPager pager(Activity exam) {
        return exam.findViewById(R.id.vp_mini);
    }

    /** The exam page on show, after the posted page moves ran and a layout pass made the pages. */
    protected static View page(DoExamActivity exam) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layout(exam.getWindow().getDecorView());
        return exam.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_mini + ":" + pager(exam).getCurrentItem()).getView();
    }

    /** The letter circle of option n on an exam page. */
    protected static View option(View page, int n) {
        return ((RecyclerView) page.findViewById(R.id.rv_option)).getChildAt(n).findViewById(R.id.tv_title);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next activity the app starts, then creates and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T nextActivity(Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("started " + next[0].getComponent(), next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps like a user: the click, then the main looper runs (Butter Knife's click debounce re-arms on it). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves nothing in flight: HTTP answers and image loads still on their way land in this test, and
     * the looper runs dry (a dropped debounce re-arm would swallow every later tap). Then the windows
     * close, so a countdown or clock that still ticks lays nothing out in the next test.
     */
    @After
    public void leaveNothingInFlight() throws Exception {
        Dispatcher calls = ((OkHttpClient) field(SOkHttpClientManager.class, "client", SOkHttpClientManager.getInstance())).getDispatcher();
        Object glide = field(Glide.class, "glide", null);
        Map<?, ?> loads = glide == null ? Collections.emptyMap() : (Map<?, ?>) field(Engine.class, "jobs", field(Glide.class, "engine", glide));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        waitUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0 && loads.isEmpty() && main.isIdle());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A new phone number per account, so accounts don't meet across tests. */
    protected static String newPhone() {
        return String.format("139%08d", ++accounts);
    }

    /** Registers an account on the server with the code it "sent", then logs this install in as the app does. */
    protected static UserInfoBean loggedIn(String phone, String cityid) throws Exception {
        post("/user/getverificationcode", "phone", phone);
        post("/user/register", "phone", phone, "uname", "u" + phone, "passwd", "secret", "code", server.lastCode(phone));
        UserInfoBean user = new Gson().fromJson(post("/user/login", "identity", phone, "credential", "secret"), UserLoginResponse.class).res;
        if (cityid != null) {
            post("/user/eidtuserinfo", "cityid", cityid);
            user = new Gson().fromJson(post("/user/login", "identity", phone, "credential", "secret"), UserLoginResponse.class).res;
        }
        UserInfoManager.getInstance().saveUserInfo(user);
        return user;
    }

    /** A form POST to the stand-in server with this install's headers. */
    protected static String post(String path, String... params) throws Exception {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .headers(StudyApplication.getInstance().getRequestHeaders()).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
