// The main screen's tabs, the practice home and what it opens, driven as a logged-in user does.
package com.sh.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.login.LoginActivity;
import com.sh.study.module.main.CommunityFragment;
import com.sh.study.module.main.CourseFragment;
import com.sh.study.module.main.MainActivity;
import com.sh.study.module.main.MineFragment;
import com.sh.study.module.main.PracticeFragment;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.module.setting.SettingActivity;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.view.custom.ItemStarsView;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test logs in a new account with city "1" before building MainActivity. examShows and
 * viewsWithId are package-level so ListJobsTest can use them too.
 */
public class MainJobsTest extends JobTestBase {

    /**
     * TABS, ICONS and CHECKED share one index: entry i is tab i's view id, its plain top icon and
     * its checked top icon, in the same order as the tags array in tabsSwitchFragments.
     */
    private static final int[] TABS = {R.id.tv_practice_main, R.id.tv_course_main, R.id.tv_community_main, R.id.tv_mine_main};
    private static final int[] ICONS = {R.mipmap.sihai_practice, R.mipmap.sihai_course, R.mipmap.sihai_community, R.mipmap.sihai_mine};
    private static final int[] CHECKED = {R.mipmap.sihai_practice_check, R.mipmap.sihai_course_check,
            R.mipmap.sihai_community_check, R.mipmap.sihai_mine_check};

    /** Each tab shows its own fragment (made once, then shown again) and is the only blue one. */
    @Test
    public void tabsSwitchFragments() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] tags = {PracticeFragment.TAG, CourseFragment.TAG, CommunityFragment.TAG, MineFragment.TAG};
        // The practice fragment made at start is held so the end of the test can check that it was
        // shown again, not rebuilt.
        Fragment practice = main.getSupportFragmentManager().findFragmentByTag(PracticeFragment.TAG);
        // The visit order 1, 2, 3, 0, 1 comes back to practice and to course, so each is shown a
        // second time after being made.
        for (int t : new int[] {1, 2, 3, 0, 1}) {
            click(main, TABS[t]);
            waitUntil(() -> true);
            for (int i = 0; i < 4; i++) {
                TextView tab = main.findViewById(TABS[i]);
                assertEquals(ContextCompat.getColor(main, i == t ? R.color.blue_23b4de : R.color.gray_666666), tab.getCurrentTextColor());
                // Index 1 of the compound drawables is the top icon, and the shadow gives the
                // resource it was created from.
                assertEquals(i == t ? CHECKED[i] : ICONS[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
                // A tab not yet opened has no fragment, which counts the same as not visible.
                assertEquals(i == t, f != null && f.isVisible());
            }
            // Course and community are only checked by a title text shown inside the container.
            if (t == 1) assertTrue(shownTexts(main.findViewById(R.id.fl_container)).contains("课程"));
            if (t == 2) assertTrue(shownTexts(main.findViewById(R.id.fl_container)).contains("社区"));
        }
        assertSame(practice, main.getSupportFragmentManager().findFragmentByTag(PracticeFragment.TAG));
    }

    /** The home shows the server's score, countdown, mini line, banner pictures and one starred row per special; the banner stops with the screen. */
    @Test
    public void practiceHomeShowsServerData() throws Exception {
        loggedIn(newPhone(), "1");
        // Handing in special "5" all right before the screen starts gives its row 100% and five
        // stars below.
        handInSpecialAllRight("5");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> text(main, R.id.tv_score).length() > 0);
        assertEquals("预测分\n100", text(main, R.id.tv_score));
        assertEquals("进面概率\n99%", text(main, R.id.tv_score_prcent));
        // The countdown's days and the mini line's numbers vary with the day and with other tests,
        // so only their shape is matched. The average part of the mini line may be absent.
        assertTrue(text(main, R.id.tv_countdown).matches("距离省考\n还有\\d+天"));
        assertTrue(text(main, R.id.tv_mini).matches("\\d+人已参加(，平均正确率\\d+%)?"));
        assertEquals(View.GONE, main.findViewById(R.id.statusview).getVisibility());
        // the banner: one dot per ad, and every page's picture loaded from the server
        ViewGroup dots = main.findViewById(R.id.ll_dot);
        // Two ads give two dots.
        assertEquals(2, dots.getChildCount());
        ViewGroup pager = main.findViewById(R.id.vp);
        // Waits until every banner page has a picture. The final check also requires at least one
        // page, so an empty pager doesn't pass.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) if (((ImageView) pager.getChildAt(i)).getDrawable() == null) return false;
            return pager.getChildCount() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the loop moves on every 4 s
        // After one 4-second step the pager's item is 2, and the dot at index 1 shows the pressed
        // point.
        assertEquals(2, ((ViewPager) pager).getCurrentItem());
        assertEquals(R.mipmap.point_pressed, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // the specials: title, progress, stars and icon per row
        List<View> rows = specialRows(main);
        assertEquals(5, rows.size());
        assertEquals("言语理解", text(rows.get(0), R.id.iv_item_text));
        assertEquals("尚未闯关", text(rows.get(0), R.id.tv_item));
        assertEquals(0, stars(rows.get(0)));
        assertEquals(R.mipmap.sihai_practice_yy_icon, iconOf(rows.get(0)));
        assertEquals(R.mipmap.sihai_practice_sl_icon, iconOf(rows.get(1)));
        assertEquals("常识判断", text(rows.get(4), R.id.iv_item_text));
        assertEquals("正确率100%", text(rows.get(4), R.id.tv_item));
        assertEquals(5, stars(rows.get(4)));
        assertEquals(R.mipmap.sihai_practice_cs_icon, iconOf(rows.get(4)));
        // After the screen is destroyed, another 4 seconds must leave the pager on item 2, which
        // shows the banner's timer stopped with the screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, ((ViewPager) pager).getCurrentItem());
    }

    /** The home's rules: no user hands over to Login; a failed load shows the error status, whose tap loads again. */
    @Test
    public void practiceHomeWithoutUserOrServer() throws Exception {
        // With no stored user, MainActivity starts LoginActivity and finishes itself.
        UserInfoManager.getInstance().clearUserInfo();
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextActivity(LoginActivity.class);
        assertTrue(gone.isFinishing());

        loggedIn(newPhone(), "1");
        String live = ApiUrls.baseUrl;
        // Swapping ApiUrls.baseUrl makes the home's load fail, as the status checks below show.
        // The wait stays inside the try so the request goes out before the URL is restored, and
        // the finally restores it even on a timeout, so the retry tap and later tests reach the
        // server.
        ApiUrls.baseUrl = "http://127.0.0.1:1/api";
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> text(main, R.id.status_text).length() > 0);
        } finally {
            ApiUrls.baseUrl = live;
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.statusview).getVisibility());
        assertEquals("网络链接失败，页面跑丢啦", text(main, R.id.status_text));
        assertEquals("点击加载重试", text(main, R.id.status_text_small));
        // With no mini loaded, tapping the mini line starts nothing.
        click(main, R.id.ll_mini);   // no mini loaded: nothing to open
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> true);
        // Tapping the error text loads again, now against the restored URL, and the status view
        // hides.
        click(main, R.id.status_text);
        waitUntil(() -> text(main, R.id.tv_score).length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.statusview).getVisibility());
        assertEquals(5, specialRows(main).size());
    }

    /** The mini line opens today's mini exam; once handed in, it opens that mini's report. */
    @Test
    public void miniOpensExamThenReport() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> text(main, R.id.tv_mini).length() > 0);
        click(main, R.id.ll_mini);
        // Opening the mini from the home starts the exam with neither a PAGE_TYPE nor a PAGE_ID
        // extra.
        DoExamActivity exam = examShows("1/11");
        assertFalse(exam.getIntent().hasExtra("PAGE_TYPE"));
        assertFalse(exam.getIntent().hasExtra("PAGE_ID"));

        post("/mini/index");
        post("/mini/addLearn", "answer", "{}", "type", "2", "time", "10");
        // A new MainActivity is built so the home reloads the mini line after the hand-in, and the
        // line then carries its finished wording.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.tv_mini).contains("击败"));
        click(again, R.id.ll_mini);
        ReportActivity report = nextActivity(ReportActivity.class);
        assertEquals("1", report.getIntent().getStringExtra("PAGE_ID"));
    }

    /** A special row opens that special in the exam's special mode. */
    @Test
    public void specialRowOpensSpecialExam() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> specialRows(main).size() == 5);
        // The second special row opens the exam in special mode, PAGE_TYPE 2, for special "2".
        assertTrue(specialRows(main).get(1).performClick());
        DoExamActivity exam = examShows("1/5");
        assertEquals(2, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("2", exam.getIntent().getStringExtra("SHEET_TYPE"));
    }

    /** The practice tab's setting icon opens the settings page. */
    @Test
    public void settingIconOpensSettings() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((ImageView) main.findViewById(R.id.iv_setting)).getDrawable());
        click(main, R.id.iv_setting);
        SettingActivity setting = nextActivity(SettingActivity.class);
        // The settings page is recognised by a title text shown anywhere in its window.
        assertTrue(shownTexts(setting.getWindow().getDecorView()).contains("设置"));
    }

    // ---------------------------------------------------------------- helpers

    /** Follows the exam screen the app started and waits until a question stem starting with start shows. */
    static DoExamActivity examShows(String start) {
        DoExamActivity exam = nextActivity(DoExamActivity.class);
        // Several pages can be laid out in the pager, so every stem under it is searched, and any
        // stem with the prefix ends the wait.
        waitUntil(() -> {
            for (TextView stem : viewsWithId(exam.findViewById(R.id.vp_mini), R.id.tv_stem)) {
                if (stem.getText().toString().startsWith(start)) return true;
            }
            return false;
        });
        return exam;
    }

    static List<TextView> viewsWithId(View v, int id) {
        List<TextView> out = new ArrayList<>();
        // Depth-first, and it collects every matching TextView, not just the first one as
        // findViewById would, including those on off-screen pages.
        if (v.getId() == id && v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(viewsWithId(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    private static List<String> shownTexts(View v) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so texts inside hidden fragments are left out.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shownTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The item_practice rows in the specials container (dividers left out). */
    private static List<View> specialRows(Activity a) {
        LinearLayout container = a.findViewById(R.id.ll_item_container);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only children holding an iv_item_text view count as rows, which leaves the dividers
            // out.
            if (container.getChildAt(i).findViewById(R.id.iv_item_text) != null) rows.add(container.getChildAt(i));
        }
        return rows;
    }

    private static int stars(View row) throws Exception {
        Field level = ItemStarsView.class.getDeclaredField("level");
        level.setAccessible(true);
        // The star level is read from ItemStarsView's private field by reflection.
        return level.getInt(row.findViewById(R.id.isv_item_star));
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_icon)).getDrawable()).getCreatedFromResId();
    }

    /** Hands in one go at a special with every answer right, picking the bank's right letters. */
    private static void handInSpecialAllRight(String special) throws Exception {
        JsonObject bank = JsonParser.parseReader(new InputStreamReader(
                MainJobsTest.class.getResourceAsStream("/standin/bank.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answers = new JsonObject();
        // The paper is fetched from the server, and the bank file supplies each question's right
        // letter, which is matched against the option titles to pick the option ids.
        JsonObject paper = JsonParser.parseString(post("/special/index", "type", special)).getAsJsonObject().getAsJsonObject("res");
        for (JsonElement q : paper.getAsJsonArray("list")) {
            String id = q.getAsJsonObject().get("id").getAsString();
            String right = "";
            for (JsonElement b : bank.getAsJsonArray("questions")) {
                if (b.getAsJsonObject().get("id").getAsString().equals(id)) right = b.getAsJsonObject().get("right").getAsString();
            }
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("answer")) {
                if (o.getAsJsonObject().get("title").getAsString().equals(right)) {
                    JsonObject pick = new JsonObject();
                    pick.addProperty("id", id);
                    pick.addProperty("answer_id", o.getAsJsonObject().get("id").getAsString());
                    // Picks are keyed by question id, each holding the question id and the chosen
                    // option's id.
                    answers.add(id, pick);
                }
            }
        }
        // Five picks means each question of the paper found its right option before the hand-in.
        assertEquals(5, answers.size());
        post("/special/addLearn", "answer", answers.toString(), "type", "2", "time", "10");
    }
}
