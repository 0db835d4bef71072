// The sheet lists, all sheets of a group, the mini history and the question search, driven as a logged-in user does.
package com.sh.study;

import static com.sh.study.MainJobsTest.examShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.main.MainActivity;
import com.sh.study.module.practice.HistoryActivity;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.module.practice.SheetAllListActivity;
import com.sh.study.module.practice.SheetListActivity;
import com.sh.study.module.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Each test logs in a new account with a city id before building any screen, since the base
 * forgets the cached user before every test and a screen started with no user hands over to Login.
 * The row counts asserted below (11, then 12 or 13) depend on how many sheets or hits the server
 * answers for that city or keyword.
 */
public class ListJobsTest extends JobTestBase {

    /** The city's sheets page by 10 and refresh; the groups tab lists cities and opens one; a sheet opens the exam; back closes. */
    @Test
    public void sheetListsPageRefreshAndOpen() throws Exception {
        // City "1" is the city whose recommended list runs past one page: 11 rows first, then 12
        // after scrolling.
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_sheetlist);
        // follow is used instead of nextActivity because it keeps the controller, so the end of
        // the test can pause, stop and destroy this screen. The click has already recorded the
        // start, so there is nothing to wait for.
        ActivityController<SheetListActivity> controller = follow(SheetListActivity.class);
        SheetListActivity list = controller.get();
        // The recommended tab is found by its fragment tag, and the reference is kept so the test
        // can later check that the same instance comes back after switching tabs.
        Fragment recommend = list.getSupportFragmentManager().findFragmentByTag("SHEET_RECOMMEND");
        RecyclerView rv = recommend.getView().findViewById(R.id.rv_content);
        // The first page arrives on an OkHttp thread, so the adapter count is polled while the
        // main looper runs.
        waitUntil(() -> count(rv) > 0);
        // 11 is 10 sheets plus the footer row the adapter keeps while more pages may follow.
        assertEquals(10 + 1, count(rv));   // a page and the loading row
        assertEquals("2023年北京市公务员录用考试《行测》真题精选", rows(rv, R.id.tv_item_title).get(0));
        assertEquals("难度5", rows(rv, R.id.tv_item_degree).get(0));
        // After scrolling, the second page brings 2 sheets. That is fewer than 10, so paging stops
        // and the footer goes: 10 + 2 = 12.
        scrollToEnd(rv);
        waitUntil(() -> count(rv) == 12);   // a short last page ends paging: no loading row
        // The list goes back to its top first so that pull's downward drag moves the refresh
        // header instead of scrolling rows.
        rv.scrollBy(0, -100000);
        PtrFrameLayout ptr = recommend.getView().findViewById(R.id.ptr_sheet_header);
        // The refresh reloads only the first page, so the count drops from 12 back to 11 with the
        // footer.
        pull(ptr, () -> count(rv) == 10 + 1);

        // The tab styling swaps: the all tab gets blue text and the checked right background, and
        // the recommend tab gets the unchecked left background.
        click(list, R.id.tv_all);
        assertEquals(ContextCompat.getColor(list, R.color.blue_23b4de), ((TextView) list.findViewById(R.id.tv_all)).getCurrentTextColor());
        assertEquals(R.drawable.sheetlist_right_tab_check_bg, shadowOf(list.findViewById(R.id.tv_all).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sheetlist_left_tab_uncheck_bg, shadowOf(list.findViewById(R.id.tv_recommend).getBackground()).getCreatedFromResId());
        // The all fragment is looked up by tag only after it turns up, because the switch may add
        // it later than the click returns.
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("SHEET_ALL") != null);
        View all = list.getSupportFragmentManager().findFragmentByTag("SHEET_ALL").getView();
        RecyclerView groups = all.findViewById(R.id.rv_content);
        waitUntil(() -> count(groups) > 0);
        assertFalse(recommend.isVisible());
        assertEquals(List.of("北京市", "上海市", "广东省"), rows(groups, R.id.tv_item_title));
        assertEquals(List.of("平均难度3.2", "平均难度2.3", "平均难度4.0"), rows(groups, R.id.tv_item_degree));
        assertEquals(List.of("12套", "3套", "2套"), rows(groups, R.id.tv_item_count));
        // Exactly 3 rows, one per group: the groups are not paged, so there is no footer row.
        assertEquals(3, count(groups));   // the groups come in one go: no loading row
        // done is always true here, so pull returns once the refresh has ended and the header has
        // slid back, and the next line checks that it ended.
        pull(all.findViewById(R.id.ptr_sheet_header), () -> true);
        assertFalse(((PtrFrameLayout) all.findViewById(R.id.ptr_sheet_header)).isRefreshing());
        // The second group row starts that group's list, passing its city id "2" and its title as
        // extras. The intent is only read here; the group screen is built by hand in
        // groupSheetsPageRefreshAndOpen.
        assertTrue(groups.getChildAt(1).performClick());
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SheetAllListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra("CITY"));
        assertEquals("上海市", group.getStringExtra("TITLE"));

        click(list, R.id.tv_recommend);
        // Going back to recommend shows the existing fragment again instead of making a new one,
        // which assertSame confirms.
        waitUntil(() -> recommend.isVisible());
        assertSame(recommend, list.getSupportFragmentManager().findFragmentByTag("SHEET_RECOMMEND"));
        // The first recommended sheet opens the exam with PAGE_TYPE 1 and that sheet's id, "12".
        // examShows waits until a stem with the given prefix shows.
        assertTrue(rv.getChildAt(0).performClick());
        DoExamActivity exam = examShows("1/");
        assertEquals(1, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("12", exam.getIntent().getStringExtra("PAGE_ID"));

        // Back finishes the list, and the controller then runs the rest of its lifecycle so the
        // screen is torn down within this test.
        click(list, R.id.iv_back);
        assertTrue(list.isFinishing());
        controller.pause().stop().destroy();
    }

    /** A group's sheets (the city from the extras), paged, refreshed, and opened in the exam. */
    @Test
    public void groupSheetsPageRefreshAndOpen() throws Exception {
        // The user's city is "2" but the extras ask for "1". The list follows the extras, which
        // the title check on the first row confirms.
        loggedIn(newPhone(), "2");
        SheetAllListActivity list = Robolectric.buildActivity(SheetAllListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SheetAllListActivity.class).putExtra("CITY", "1").putExtra("TITLE", "北京市")).setup().get();
        // The title bar shows the TITLE extra as given.
        assertEquals("北京市", text(list.getWindow().getDecorView(), R.id.title_bar_title));
        RecyclerView rv = list.findViewById(R.id.rv_content);
        waitUntil(() -> count(rv) > 0);
        assertEquals(10 + 1, count(rv));
        assertTrue(rows(rv, R.id.tv_item_title).get(0).startsWith("2023年北京市"));
        scrollToEnd(rv);
        // As with the city list: the second page holds 2 sheets, so 10 + 2 = 12 and no footer.
        waitUntil(() -> count(rv) == 12);   // a short last page ends paging: no loading row
        rv.scrollBy(0, -100000);
        // The refresh brings back only the first page plus its footer.
        pull(list.findViewById(R.id.ptr_sheet_header), () -> count(rv) == 10 + 1);
        // The second row opens its own sheet, id "11", in the same exam mode as the sheet list.
        assertTrue(rv.getChildAt(1).performClick());
        DoExamActivity exam = examShows("1/");
        assertEquals(1, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("11", exam.getIntent().getStringExtra("PAGE_ID"));
        click(list, R.id.title_bar_back);
        assertTrue(list.isFinishing());
    }

    /** The sheet lists' ends: a city with no sheets shows the empty status; a short page shows no loading row, its rows one divider apart. */
    @Test
    public void sheetListsEmptyAndShort() throws Exception {
        // City "4" has no sheets, so the wait is on the status text, since no rows will ever come.
        loggedIn(newPhone(), "4");
        SheetListActivity list = Robolectric.buildActivity(SheetListActivity.class).setup().get();
        waitUntil(() -> text(list.getWindow().getDecorView(), R.id.status_text).length() > 0);
        assertEquals("这里什么都没有", text(list.getWindow().getDecorView(), R.id.status_text));

        // City "3" has exactly two sheets. Less than a page gives an adapter count of 2 with no
        // footer, and the status view stays gone.
        SheetAllListActivity group = Robolectric.buildActivity(SheetAllListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SheetAllListActivity.class).putExtra("CITY", "3").putExtra("TITLE", "广东省")).setup().get();
        RecyclerView rv = group.findViewById(R.id.rv_content);
        waitUntil(() -> count(rv) > 0);
        assertEquals(2, count(rv));
        assertEquals(View.GONE, group.findViewById(R.id.statusview).getVisibility());
        // A layout pass gives the rows real bounds. The gap between them must equal the divider
        // drawable's intrinsic height, so the list's decoration puts exactly one divider between
        // rows.
        layout(group.getWindow().getDecorView());
        int divider = ContextCompat.getDrawable(group, R.drawable.divider_recycler).getIntrinsicHeight();
        assertEquals(rv.getChildAt(0).getBottom() + divider, rv.getChildAt(1).getTop());
    }

    /** The past mini shows as unfinished and continues the exam; once handed in it is finished and opens its report. */
    @Test
    public void historyContinuesOrReports() throws Exception {
        loggedIn(newPhone(), "1");
        // Fetching today's mini and handing it in with type "1" leaves one history entry that
        // shows as unfinished. The later hand-in with type "2" marks it finished.
        post("/mini/index");
        post("/mini/addLearn", "answer", "{}", "type", "1", "time", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_history);
        HistoryActivity history = nextActivity(HistoryActivity.class);
        assertEquals("历史模考", text(history.getWindow().getDecorView(), R.id.title_bar_title));
        RecyclerView rv = history.findViewById(R.id.rv_history);
        // Both the adapter count and the laid-out child are awaited, because the row is read from
        // the children on screen.
        waitUntil(() -> count(rv) == 1 && rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        // The date and the number of joiners change with the day and with other tests, so only
        // their shape is checked.
        assertTrue(text(row, R.id.tv_date).matches("\\d+月\\d+日 \\S+"));
        assertTrue(text(row, R.id.tv_count).matches("\\d+人参加"));
        assertEquals("击败0%对手", text(row, R.id.tv_percent));
        assertEquals("未完成", text(row, R.id.tv_finish));
        assertEquals(ContextCompat.getColor(history, R.color.red_ff6666), ((TextView) row.findViewById(R.id.tv_finish)).getCurrentTextColor());
        // An unfinished entry reopens the exam with PAGE_TYPE 0 and the mini's id "1".
        assertTrue(row.performClick());
        DoExamActivity exam = examShows("1/");
        assertEquals("1", exam.getIntent().getStringExtra("PAGE_ID"));
        assertEquals(0, exam.getIntent().getIntExtra("PAGE_TYPE", 0));

        post("/mini/addLearn", "answer", "{}", "type", "2", "time", "20");
        // A new HistoryActivity is built so that the list is loaded again after the second
        // hand-in.
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.rv_history);
        waitUntil(() -> rv2.getChildCount() == 1);
        assertEquals("已完成", text(rv2.getChildAt(0), R.id.tv_finish));
        assertEquals(ContextCompat.getColor(again, R.color.blue_23b4de), ((TextView) rv2.getChildAt(0).findViewById(R.id.tv_finish)).getCurrentTextColor());
        // A finished entry opens that mini's report instead of the exam.
        assertTrue(rv2.getChildAt(0).performClick());
        ReportActivity report = nextActivity(ReportActivity.class);
        assertEquals("1", report.getIntent().getStringExtra("PAGE_ID"));
    }

    /** Keywords find questions 10 a page, more at the end until a short or empty page, refresh; a result opens in analysis; empty keyword and no match. */
    @Test
    public void searchPagesRefreshesAndOpens() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_search);
        SearchActivity search = nextActivity(SearchActivity.class);
        // An empty keyword only shows a toast. The following wait drains the main looper before
        // the next tap.
        click(search, R.id.tv_search_commit);
        assertEquals("请输入搜索内容", latestToast());
        waitUntil(() -> true);

        type(search, R.id.et_search, "判断");
        click(search, R.id.tv_search_commit);
        RecyclerView rv = search.findViewById(R.id.rv_content);
        // "判断" matches 13 questions: the first page of 10 plus its footer gives 11.
        waitUntil(() -> count(rv) > 0);
        assertEquals(10 + 1, count(rv));
        assertTrue(rows(rv, R.id.tv_title).get(0).startsWith("常识判断"));
        assertEquals("根据我国宪法规定，全国人民代表大会每届任期为（　）。", rows(rv, R.id.tv_content).get(0));
        scrollToEnd(rv);
        // The second page brings 3, fewer than 10, so paging stops: 10 + 3 = 13 with no footer.
        waitUntil(() -> count(rv) == 13);   // a short last page ends paging: no loading row
        rv.scrollBy(0, -100000);
        pull(search.findViewById(R.id.ptr_find_layout), () -> count(rv) == 10 + 1);
        // A search result opens in the exam's analysis mode, with PAGE_TYPE 3 and question id
        // "101".
        assertTrue(rv.getChildAt(0).performClick());
        DoExamActivity exam = examShows("1/1");
        assertEquals(3, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("101", exam.getIntent().getStringExtra("PAGE_ID"));

        type(search, R.id.et_search, "没有这样的题");
        click(search, R.id.tv_search_commit);
        // Both the visibility and a non-empty text are awaited, since the status view may show
        // before its text is set.
        waitUntil(() -> search.findViewById(R.id.statusview).getVisibility() == View.VISIBLE && text(search.getWindow().getDecorView(), R.id.status_text).length() > 0);
        assertEquals("这里什么都没有", text(search.getWindow().getDecorView(), R.id.status_text));

        // a short result turns paging off; the next search asks for the first page and turns it back on
        type(search, R.id.et_search, "常识");
        click(search, R.id.tv_search_commit);
        // "常识" gives fewer than 10 hits, which turns paging off. Searching "判断" again must come
        // back at 11 rows, then reach 13, which shows the page counter was reset and paging was
        // turned back on.
        waitUntil(() -> count(rv) > 0 && count(rv) < 10);
        type(search, R.id.et_search, "判断");
        click(search, R.id.tv_search_commit);
        waitUntil(() -> count(rv) == 10 + 1);
        scrollToEnd(rv);
        waitUntil(() -> count(rv) == 13);
        // a full last page (10 hits) ends on the empty page after it
        rv.scrollBy(0, -100000);
        type(search, R.id.et_search, "中");
        click(search, R.id.tv_search_commit);
        // "中" fills the first page exactly, so the footer still shows.
        waitUntil(() -> count(rv) == 10 + 1);
        scrollToEnd(rv);
        // The wait is on the toast because the row count alone doesn't reveal that the empty page
        // has arrived.
        waitUntil(() -> "已经到底了".equals(latestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** Builds and shows the activity the app just started, keeping its controller for the lifecycle. */
    private static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // Takes the intent recorded by the last start and fails if another screen was started.
        // Unlike nextActivity it does not wait, so the start must already have happened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as 0, so waits can poll before the first answer
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The texts under id in the rows on screen. */
    private static List<String> rows(RecyclerView rv, int id) {
        // Only the children laid out now are read, so a long list yields just the rows on screen.
        // Rows without a view of that id are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static void scrollToEnd(RecyclerView rv) {
        // 100000 px is well past the end of any list in these tests. The wait that follows runs
        // the main looper once, so work posted by the scroll gets to run.
        rv.scrollBy(0, 100000);
        waitUntil(() -> true);
    }
}
