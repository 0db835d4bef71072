// The exam screen (DoExamActivity) opened as the app opens it and driven by taps, against the stand-in server.
package com.sh.study;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DraftTestView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pins the screen to 360x640dp at xxhdpi, so the layout widths that sub() and the answer-card
 * width checks depend on are the same on every run.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ExamJobsTest extends JobTestBase {

    /**
     * Holds the controller of the exam most recently opened by open(), which overwrites it each
     * time; the lifecycle calls in the submit and leave tests therefore act on the last exam
     * opened (the favourites paper in the submit test).
     */
    private ActivityController<DoExamActivity> controller;

    @Test
    public void opensEachMode() throws Exception {
        loggedIn(newPhone(), "1");
        // The favourite must exist before opening, because the favourites node opened later in
        // this test lists question 104 as its only question.
        post("/collect/add", "qid", "104");
        // 0: the home page's mini (no id): "n/total" stem, options, no tabs, the clock shows
        DoExamActivity mini = open(n -> n.openDoExam(new Bundle()));
        assertEquals("1/11   人体缺乏下列哪种维生素容易患夜盲症？（　）", stem(page(mini)));
        assertEquals(4, ((RecyclerView) page(mini).findViewById(R.id.rv_option)).getChildCount());
        assertEquals(View.GONE, mini.findViewById(R.id.tab_title).getVisibility());
        assertEquals(View.VISIBLE, mini.findViewById(R.id.tv_time).getVisibility());
        // 1: a sheet from the list: a header page per section, one tab each
        DoExamActivity sheet = open(n -> n.openPage("1"));
        assertEquals("第1部分常识判断", text(page(sheet), R.id.tv_title) + text(page(sheet), R.id.tv_title_spe));
        assertEquals(5, ((TabLayout) sheet.findViewById(R.id.tab_title)).getTabCount());
        // Page 0 of a sheet is the section header, so moving to 1 shows the first real question.
        pager(sheet).setCurrentItem(1);
        assertEquals("1/11   下列现象中", stem(page(sheet)).substring(0, 12));
        // 2: a special of the home page
        assertEquals("1/5   某项工程", stem(page(open(n -> n.openSheetExam("2", null)))).substring(0, 10));
        // 3: a searched question, always with its analysis, no clock, pause or draft
        DoExamActivity one = open(n -> n.openQuestionPage("104"));
        assertEquals("维生素A参与", text(page(one), R.id.tv_explain).substring(0, 6));
        // A searched question hides all three views: the clock, the pause icon and the draft icon.
        for (int id : new int[] {R.id.tv_time, R.id.iv_time, R.id.iv_draft}) {
            assertEquals(View.GONE, one.findViewById(id).getVisibility());
        }
        // 4: a favourites node (knowledge point 12 holds the favourite 104)
        assertEquals("1/1   人体缺乏", stem(page(open(n -> n.openCategoryPage("12")))).substring(0, 10));
        // a material question: the material above the split, its sub-questions paged in the split
        View material = page(open(n -> n.openSheetExam("4", null)));
        assertEquals("根据以下资料", stem(material).substring(0, 6));
        // The index shows 1/7 while the split holds 4 sub-questions, so the index counts questions
        // across the paper, not pages.
        assertEquals("1/7", text(material, R.id.tv_index));
        assertEquals(4, ((ViewPager) material.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("2022年该市第三产业", text(sub(material, 0), R.id.tv_stem).substring(0, 11));
    }

    @Test
    public void answeringMarksTheCardMovesOnAndEndsInTheSubmitDialog() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        View first = page(exam);
        // tap() clicks option row 1 and idles the main looper, so the option backgrounds and the
        // move to the next page have run before the assertions.
        tap(first, 1);
        assertEquals(R.drawable.option_check_oval, bg(option(first, 1)));
        assertEquals(R.drawable.option_uncheck_oval, bg(option(first, 0)));
        page(exam);
        assertEquals(1, pager(exam).getCurrentItem());
        RecyclerView card = card(exam);
        assertEquals(R.drawable.option_check_oval, bg(cell(card, 0)));
        assertEquals(R.drawable.option_uncheck_oval, bg(cell(card, 1)));
        // Back closes the open answer card, not the exam; the leave test checks the same order.
        exam.onBackPressed();
        // the last page is a material: each sub-question moves the split on, the last opens the dialog
        pager(exam).setCurrentItem(8);
        View material = page(exam);
        tap(sub(material, 0), 2);
        page(exam);
        // The paper stays on the material while its inner split moves from 0 to 1.
        assertEquals(8, pager(exam).getCurrentItem());
        assertEquals(1, ((ViewPager) material.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("10/11", text(material, R.id.tv_index));
        tap(sub(material, 1), 1);
        page(exam);
        // Answering the next-to-last sub-question opens no dialog; only the last one does, on the
        // next tap.
        assertEquals(null, ShadowDialog.getLatestDialog());
        tap(sub(material, 2), 0);
        assertEquals("提示", text(dialog(), R.id.title));
    }

    @Test
    public void clockCountsPausesAndResumes() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        // One question is answered first so the pause dialog can report 1 done of 11.
        tap(page(exam), 0);
        String start = clock(exam);
        // The clock must change once before pausing, which shows it is running and gives a
        // reference value.
        waitUntil(() -> !clock(exam).equals(start));
        press(exam, R.id.iv_time);
        assertEquals("已做1题，共11题", text(dialog(), R.id.tv_exam_pause_continue_tips));
        // After 1.3 s of real time and a Back press, the text is unchanged: the pause stopped the
        // timer, and Back with the pause dialog up does not finish the exam.
        String paused = clock(exam);
        sleep(1300);
        exam.onBackPressed();
        assertEquals(paused, clock(exam));
        assertFalse(exam.isFinishing());
        // Continue dismisses the dialog, and the clock moving again shows that it resumed.
        assertTrue(dialog().findViewById(R.id.tv_exam_pause_continue).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !clock(exam).equals(paused));
    }

    @Test
    public void answerCardShowsStatesAndJumps() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openPage("1"));
        pager(exam).setCurrentItem(1);
        tap(page(exam), 0);
        page(exam);
        RecyclerView card = card(exam);
        // cells: header 常识判断 across the row, 1 (done), 2, header 言语理解, 3, 4, header 数量关系, 5 ...
        assertEquals("常识判断", text(cell(card, 0), R.id.tv_spe));
        // Header cells span the card's inner width, and question cells take a fifth of it, e.g. a
        // 1000 px row gives 1000 px headers and 200 px cells (integer division).
        int row = card.getWidth() - card.getPaddingLeft() - card.getPaddingRight();
        assertEquals(row, cell(card, 0).getWidth());
        assertEquals(row / 5, cell(card, 1).getWidth());
        assertEquals(R.drawable.option_check_oval, bg(cell(card, 1)));
        assertEquals(R.drawable.option_uncheck_oval, bg(cell(card, 2)));
        // Positions run 0 header, 1 q1, 2 q2, 3 header, 4 q3, 5 q4, 6 header, 7 q5, so position 7
        // shows number 5.
        assertEquals("5", text(cell(card, 7), R.id.tv_answercarditem_num));
        assertTrue(cell(card, 7).findViewById(R.id.tv_answercarditem_num).performClick());
        assertFalse(latestPopup().isShowing());
        page(exam);
        // Each section adds a header page, so question 5 sits at pager page 7 (three headers plus
        // four questions before it).
        assertEquals(7, pager(exam).getCurrentItem());
        // a sub-question's number opens its material on that sub-question
        card = card(exam);
        assertEquals("10", text(cell(card, 14), R.id.tv_answercarditem_num));
        assertTrue(cell(card, 14).findViewById(R.id.tv_answercarditem_num).performClick());
        View material = page(exam);
        // Number 10 is the second sub-question of the material at page 13, so both the pager and
        // the inner split move.
        assertEquals(13, pager(exam).getCurrentItem());
        assertEquals(1, ((ViewPager) material.findViewById(R.id.viewpager)).getCurrentItem());
        card(exam);
        // The card's commit button opens the submit confirmation, whose ok label is 交卷.
        assertTrue(latestPopup().getContentView().findViewById(R.id.tv_commit).performClick());
        assertEquals("交卷", text(dialog(), R.id.ok));
    }

    @Test
    public void submitAsksThenCommitsAndOpensTheReport() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        tap(page(exam), 0);
        card(exam);
        assertTrue(latestPopup().getContentView().findViewById(R.id.tv_commit).performClick());
        View dialog = dialog();
        assertEquals("提示|您还有题没做，确认要交卷吗？|交卷|再看看", text(dialog, R.id.title) + "|" + text(dialog, R.id.content)
                + "|" + text(dialog, R.id.ok) + "|" + text(dialog, R.id.cancel));
        // The clock text is taken while the submit dialog is up; after cancel it must move past
        // this value, so the dialog stops the clock and cancel restarts it.
        String stopped = clock(exam);
        assertTrue(dialog.findViewById(R.id.cancel).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !clock(exam).equals(stopped));
        card(exam);
        assertTrue(latestPopup().getContentView().findViewById(R.id.tv_commit).performClick());
        // Confirming starts ReportActivity and finishes the exam; the report fills its right count
        // asynchronously, so the test polls for 1/11.
        assertTrue(dialog().findViewById(R.id.ok).performClick());
        ReportActivity report = nextActivity(ReportActivity.class);
        assertTrue(exam.isFinishing());
        waitUntil(() -> text(report.getWindow().getDecorView(), R.id.tv_right_count).equals("1/11"));

        // a favourites paper has no address to save to: 交卷 shows the error status, 退出 closes, neither crashes
        post("/collect/add", "qid", "104");
        DoExamActivity favourites = open(n -> n.openCategoryPage("12"));
        tap(page(favourites), 0);
        // The favourites paper has a single question, so the first tap already reaches the submit
        // dialog, and ok is pressed at once.
        assertTrue(dialog().findViewById(R.id.ok).performClick());
        waitUntil(() -> "网络链接失败，页面跑丢啦".equals(text(favourites.getWindow().getDecorView(), R.id.status_text)));
        press(favourites, R.id.iv_back);
        assertTrue(dialog().findViewById(R.id.ok).performClick());
        // The lifecycle is run to destroy on the favourites exam (the last opened), checking that
        // closing after the failed submit does not crash.
        controller.pause().stop().destroy();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void leavingAsksAndSavesTheAnswers() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        tap(page(exam), 1);
        card(exam);
        // Back with the card open only closes the card; the exit dialog comes from iv_back.
        exam.onBackPressed();
        assertFalse(latestPopup().isShowing());
        press(exam, R.id.iv_back);
        View dialog = dialog();
        assertEquals("确定要退出练习|退出后未完成的练习会保存在练习历史中|退出|取消", text(dialog, R.id.title) + "|"
                + text(dialog, R.id.content) + "|" + text(dialog, R.id.ok) + "|" + text(dialog, R.id.cancel));
        // Choosing 退出 finishes the exam, and the answers are saved to the history in the
        // background.
        assertTrue(dialog.findViewById(R.id.ok).performClick());
        assertTrue(exam.isFinishing());
        // Running pause, stop and destroy lets the activity's teardown run before the history is
        // polled.
        controller.pause().stop().destroy();
        waitUntil(() -> {
            try {
                // post() throws checked exceptions, which the polling lambda cannot, so they are
                // rethrown as unchecked.
                return post("/mini/history").contains("\"type\":\"1\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the clock of the closed exam stands still
        String left = clock(exam);
        sleep(1300);
        assertEquals(left, clock(exam));
        // opened again, the saved choice is back
        assertEquals(R.drawable.option_check_oval, bg(option(page(open(n -> n.openDoExam(new Bundle()))), 1)));
    }

    @Test
    public void draftPadDrawsUndoesAndCloses() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        press(exam, R.id.iv_draft);
        // Advances the main looper 300 ms so delayed work from opening the pad has run before its
        // visibility is read.
        idle(300);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_draft).getVisibility());
        DraftTestView pad = exam.findViewById(R.id.draft_view);
        stroke(pad, 10);
        // The two strokes use different y values, so they are separate strokes on the pad.
        stroke(pad, 200);
        assertEquals(2, strokes(pad));
        press(exam, R.id.iv_draft_undo);
        // Undo drops the last stroke (2 to 1), redo brings it back, and clear empties the list.
        assertEquals(1, strokes(pad));
        press(exam, R.id.iv_draft_redo);
        assertEquals(2, strokes(pad));
        press(exam, R.id.iv_clear);
        assertEquals(0, strokes(pad));
        press(exam, R.id.iv_draft_back);
        idle(300);
        assertEquals(View.GONE, exam.findViewById(R.id.ll_draft).getVisibility());
        // Back closes an open pad first
        press(exam, R.id.iv_draft);
        idle(300);
        // With the pad open, Back hides the pad and leaves the exam running.
        exam.onBackPressed();
        assertEquals(View.GONE, exam.findViewById(R.id.ll_draft).getVisibility());
        assertFalse(exam.isFinishing());
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        // Lays out the current page before the more popup is read.
        page(exam);
        assertEquals(R.mipmap.sihai_collect, collectIcon(more(exam)));
        assertTrue(more(exam).findViewById(R.id.iv_collect).performClick());
        // The toast is polled because the favourite request finishes asynchronously; the popup has
        // closed by then.
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertFalse(latestPopup().isShowing());
        assertEquals(R.mipmap.sihai_collected, collectIcon(more(exam)));
        // The favourite shows on the server: the knowledge list then names the question's point,
        // 科技常识.
        assertTrue(post("/collect/knowledge_list").contains("科技常识"));
        // Clicking closed the popup, so more() opens it again before the second toggle.
        assertTrue(more(exam).findViewById(R.id.iv_collect).performClick());
        waitUntil(() -> "取消收藏成功".equals(latestToast()));
        assertFalse(post("/collect/knowledge_list").contains("科技常识"));
    }

    @Test
    public void shareSendsTheQuestionPage() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openDoExam(new Bundle()));
        page(exam);
        assertTrue(more(exam).findViewById(R.id.iv_share).performClick());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share page address followed by the current question's id, 104,
        // the first question of the mini paper.
        assertEquals(new ApiUrls().sharePageUrl + "104", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sectionTabsJumpAndFollow() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openPage("1"));
        TabLayout tabs = exam.findViewById(R.id.tab_title);
        page(exam);
        // A TabLayout's child 0 is its tab strip, whose child 2 is the third tab; clicking it
        // jumps to the section 3 header at page 6.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick());
        assertEquals("第3部分数量关系", text(page(exam), R.id.tv_title) + text(page(exam), R.id.tv_title_spe));
        assertEquals(6, pager(exam).getCurrentItem());
        // Page 10 lies in the fourth section, so the selected tab follows the pager to index 3.
        pager(exam).setCurrentItem(10);
        page(exam);
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void countsAndMessagesFollowWhatIsAnswered() throws Exception {
        loggedIn(newPhone(), "1");
        DoExamActivity exam = open(n -> n.openSheetExam("4", null));
        press(exam, R.id.iv_time);
        // Paper 4 starts with nothing answered: 0 of 7.
        assertEquals("已做0题，共7题", text(dialog(), R.id.tv_exam_pause_continue_tips));
        assertTrue(dialog().findViewById(R.id.tv_exam_pause_continue).performClick());
        card(exam);
        assertTrue(latestPopup().getContentView().findViewById(R.id.tv_commit).performClick());
        // With no answers, the submit dialog shows a different message than with some questions
        // left.
        assertEquals("一道题都没做，是否提交查看解析。", text(dialog(), R.id.content));
        assertTrue(dialog().findViewById(R.id.cancel).performClick());
        // a sub-question of a material that is not the last moves the split on, not the paper
        View material = page(exam);
        tap(sub(material, 0), 1);
        page(exam);
        assertEquals(0, pager(exam).getCurrentItem());
        // The pager stays on page 0, and the index moves from 1/7 to 2/7 as the split shows the
        // next sub-question.
        assertEquals("2/7", text(material, R.id.tv_index));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the exam the way a screen of the app does (a Navigator call) and waits for its pages. */
    private DoExamActivity open(Consumer<Navigator> how) {
        // The Navigator runs over a throwaway launched Activity; its start call is recorded by
        // Robolectric rather than really run, and the recorded intent is read next.
        how.accept(new Navigator(Robolectric.buildActivity(Activity.class).setup().get()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoExamActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed through setup(), which runs create, start and resume,
        // and the field is updated so later lifecycle calls reach this exam.
        controller = Robolectric.buildActivity(DoExamActivity.class, intent).setup();
        // The pages load asynchronously, so the exam is returned only once the pager has an
        // adapter.
        waitUntil(() -> pager(controller.get()).getAdapter() != null);
        return controller.get();
    }

    /** The page's own stem (a material page also holds its sub-questions' stems). */
    private static String stem(View page) {
        // Child 1 of the page root holds the page's own stem; searching the whole page could find
        // a sub-question's tv_stem instead.
        return text(((ViewGroup) page).getChildAt(1), R.id.tv_stem);
    }

    /** Sub-question n in the split of a material page. */
    private static View sub(View page, int n) {
        ViewPager inner = page.findViewById(R.id.viewpager);
        for (int i = 0; i < inner.getChildCount(); i++) {
            // ViewPager children are not kept in page order, but page n is laid out at left n
            // times the pager width (e.g. 2160 for n 2 at width 1080). Only attached pages can be
            // found; otherwise this throws AssertionError.
            if (inner.getChildAt(i).getLeft() == n * inner.getWidth()) {
                return inner.getChildAt(i);
            }
        }
        throw new AssertionError("no sub-question " + n);
    }

    private static void tap(View page, int n) {
        assertTrue(((RecyclerView) page.findViewById(R.id.rv_option)).getChildAt(n).performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static void press(Activity exam, int id) {
        click(exam, id);
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the answer card and answers its list, laid out. */
    private static RecyclerView card(DoExamActivity exam) {
        // The popup content is laid out here so rv_content has a size and bound children before
        // cells are read.
        press(exam, R.id.iv_answersheet);
        View content = latestPopup().getContentView();
        layout(content);
        return content.findViewById(R.id.rv_content);
    }

    /** Cell n of the answer card, scrolled into view as the user scrolls the card. */
    private static View cell(RecyclerView card, int n) {
        card.scrollToPosition(n);
        layout(card.getRootView());
        // Scrolling alone does not bind the holder; the layout pass does. Without it
        // findViewHolderForAdapterPosition returns null and this throws NullPointerException.
        return card.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Opens the more popup and answers its content. */
    private static View more(DoExamActivity exam) {
        press(exam, R.id.iv_more);
        assertTrue(latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static int collectIcon(View more) {
        // Index 0 of getCompoundDrawables is the left drawable; the shadow reports which resource
        // it was made from.
        return shadowOf(((TextView) more.findViewById(R.id.iv_collect)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails fast when the latest dialog is not showing; the decor view is returned so any id
        // in the dialog can be looked up.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String clock(Activity exam) {
        return ((TextView) exam.findViewById(R.id.tv_time)).getText().toString();
    }

    private static int bg(View view) {
        // Answer-card cells carry their background on the inner number view; for a view without
        // one, the view's own background is read.
        View cell = view.findViewById(R.id.tv_answercarditem_num) != null ? view.findViewById(R.id.tv_answercarditem_num) : view;
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private static void stroke(View pad, float y) {
        // All three events share one timestamp and a fixed y, with x moving 10 to 100 to 200,
        // giving a single horizontal stroke.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private static int strokes(DraftTestView pad) throws Exception {
        // The pad's private strokes list is read by reflection; its size is the number of strokes
        // kept.
        Field strokes = DraftTestView.class.getDeclaredField("strokes");
        strokes.setAccessible(true);
        return ((List<?>) strokes.get(pad)).size();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real time pass (the exam clock is a java.util.Timer) while the main looper runs. */
    private static void sleep(long millis) {
        // Uses wall-clock time; waitUntil is reused only to poll until that time has passed.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
