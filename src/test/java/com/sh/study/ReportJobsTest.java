// The report screen by paper type, computed by the stand-in server from what was handed in, and the analysis it opens.
package com.sh.study;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.sh.study.data.CommitResponse;
import com.sh.study.data.MiniResponse;
import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.navigation.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device is fixed at 360×640 dp, xxhdpi, so views are measured the same way on every run.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReportJobsTest extends JobTestBase {

    /** 104 answered right (A), 106 wrong (A; C is right), nothing else. */
    private static final String MINI_ANSWERS = "{\"104\":{\"id\":\"104\",\"answer_id\":\"10401\"},\"106\":{\"id\":\"106\",\"answer_id\":\"10601\"}}";

    /**
     * The test opens the report for a mini, a sheet and a special, each with the extras the app
     * passes, and checks the header, the ranking block and the section rows.
     */
    @Test
    public void reportShowsTheResultByType() throws Exception {
        loggedIn(newPhone(), "1");
        // mini, as history and the home page open it (PAGE_ID only)
        post("/mini/index", "id", "1");
        // Of the mini's eleven questions, one is right and one wrong, which gives 1/11 below.
        post("/mini/addLearn", "type", "2", "time", "60", "answer", MINI_ANSWERS);
        Bundle mini = new Bundle();
        mini.putString("PAGE_ID", "1");
        View report = report(mini);
        assertEquals("第12期小模考", text(report, R.id.tv_title));
        assertEquals(new SimpleDateFormat("M月d日 E").format(new Date()), text(report, R.id.tv_date));
        // The tip label and its value are joined with a space, so both can be checked in one
        // assert.
        assertEquals("做对/全部题目 1/11", text(report, R.id.tv_right_count_tip) + " " + text(report, R.id.tv_right_count));
        assertTrue(text(report, R.id.tv_exploits_percent).matches("击败\\d+%的考生"));
        // Each section shows right/total, a percent and the bar's progress/max. 常识判断 has 1 right
        // out of 2, which is 50%.
        assertEquals("常识判断 1/2 50% 1/2|言语理解 0/2 0% 1/40|数量关系 0/2 0% 1/40|逻辑判断 0/2 0% 1/40|资料分析 0/3 0% 1/40", rows(report));
        // a sheet after its submit: PAGE_TYPE 1 with the sheet and the record the commit answered
        post("/index/questionList", "sheet_id", "16");
        // The record id from the commit response is passed as RECORD_ID, so the report shows that
        // particular attempt.
        CommitResponse sheetCommit = new Gson().fromJson(post("/index/addLearn", "sheet_id", "16", "type", "2", "time", "60",
                "answer", "{\"105\":{\"id\":\"105\",\"answer_id\":\"10504\"}}"), CommitResponse.class);
        Bundle sheet = new Bundle();
        sheet.putInt("PAGE_TYPE", 1);
        sheet.putString("PAGE_ID", "16");
        sheet.putString("RECORD_ID", sheetCommit.res.question_count_id);
        report = report(sheet);
        assertEquals("广东省公务员录用考试《行测》模拟卷（一）", text(report, R.id.tv_title));
        assertTrue(text(report, R.id.tv_date).matches("交卷时间：.*　答对1/11题"));
        // With a single user, the rank is 1/1 and the user beats 0%. One right out of 11 gives the
        // 9% rates.
        assertEquals("全站排名 1/1", text(report, R.id.tv_right_count_tip) + " " + text(report, R.id.tv_right_count));
        assertEquals("1/1\n平均正确率9%", text(report, R.id.tv_exploits_percent));
        assertEquals("我的正确率9%\n击败0%的考生", text(report, R.id.tv_exploits_score));
        assertEquals(5, rows(report).split("\\|").length);
        assertTrue(report.findViewById(R.id.tv_all_explain).performClick());
        assertEquals(14, pager(exam()).getAdapter().getCount());
        // a special after its submit: PAGE_TYPE 2 with the attempt, no ranking block
        MiniResponse set = new Gson().fromJson(post("/special/index", "type", "1"), MiniResponse.class);
        CommitResponse specialCommit = new Gson().fromJson(post("/special/addLearn", "question_ids", set.res.question_ids,
                "type", "2", "time", "60", "answer", "{}"), CommitResponse.class);
        Bundle special = new Bundle();
        special.putInt("PAGE_TYPE", 2);
        special.putString("PAGE_ID", specialCommit.res.special_id);
        report = report(special);
        assertEquals(View.GONE, report.findViewById(R.id.rl_exploits).getVisibility());
        assertEquals("言语理解闯关 0/5", text(report, R.id.tv_title) + " " + text(report, R.id.tv_right_count));
        assertEquals("言语理解 0/5 0% 1/40", rows(report));
        assertTrue(report.findViewById(R.id.tv_error_explain).performClick());
        assertEquals(5, pager(exam()).getAdapter().getCount());
    }

    /**
     * The test opens both analysis views from a mini report and checks the option colours, the
     * hidden exam controls and the answer card.
     */
    @Test
    public void analysisButtonsShowAllOrTheWrongQuestions() throws Exception {
        loggedIn(newPhone(), "1");
        post("/mini/index", "id", "1");
        post("/mini/addLearn", "type", "2", "time", "60", "answer", MINI_ANSWERS);
        Bundle mini = new Bundle();
        mini.putString("PAGE_ID", "1");
        // The report is built from the exact intent that Navigator.openReport starts, and the test
        // waits for its rows to appear.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intentOf(n -> n.openReport(mini))).setup().get();
        waitUntil(() -> rows(report.getWindow().getDecorView()).length() > 0);
        // 全解析: every question, the right option filled, the wrong choice red, the explanation shown
        click(report, R.id.tv_all_explain);
        DoExamActivity all = exam();
        assertEquals(9, pager(all).getAdapter().getCount());
        View first = page(all);
        // The first page is question 104, answered right, so option 0 has the filled background.
        assertEquals(R.drawable.option_check_oval, bg(option(first, 0)));
        // performClick returns false because analysis options have no click listener, so answers
        // cannot be changed.
        assertFalse(((RecyclerView) first.findViewById(R.id.rv_option)).getChildAt(1).performClick());
        pager(all).setCurrentItem(1);
        View second = page(all);
        // Question 106: the chosen A is red, the right C is filled and the untouched B stays
        // plain.
        assertEquals(R.drawable.option_wrong_check_oval, bg(option(second, 0)));
        assertEquals(R.drawable.option_check_oval, bg(option(second, 2)));
        assertEquals(R.drawable.option_uncheck_oval, bg(option(second, 1)));
        assertEquals("“四书”指", text(second, R.id.tv_explain).substring(0, 5));
        for (int id : new int[] {R.id.tv_time, R.id.iv_time, R.id.iv_draft}) {
            assertEquals(View.GONE, all.findViewById(id).getVisibility());
        }
        // the answer card: right filled, wrong red, no submit; Back leaves at once
        click(all, R.id.iv_answersheet);
        // The main looper is idled so the answer card popup is shown before it is read.
        shadowOf(getMainLooper()).idle();
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(card);
        assertEquals(R.drawable.option_check_oval, bg(((ViewGroup) card.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.tv_answercarditem_num)));
        assertEquals(R.drawable.option_wrong_check_oval, bg(((ViewGroup) card.findViewById(R.id.rv_content)).getChildAt(1).findViewById(R.id.tv_answercarditem_num)));
        assertEquals(View.GONE, card.findViewById(R.id.tv_commit).getVisibility());
        // Back is pressed twice, and the screen must be finishing afterwards with no confirmation
        // step.
        all.onBackPressed();
        all.onBackPressed();
        assertTrue(all.isFinishing());
        // 错题解析: only the wrong or unanswered ones
        click(report, R.id.tv_error_explain);
        DoExamActivity wrong = exam();
        // Only the one right answer is left out, so eight of the nine pages remain.
        assertEquals(8, pager(wrong).getAdapter().getCount());
        assertEquals("1/10   我国古代儒家经典", text(((ViewGroup) page(wrong)).getChildAt(1), R.id.tv_stem).substring(0, 15));
    }

    // ------------------------------------------------------------------ helpers

    private static android.content.Intent intentOf(java.util.function.Consumer<Navigator> how) {
        // A Navigator on a throwaway activity builds the real intent, and the application's queue
        // hands it back unchanged.
        how.accept(new Navigator(Robolectric.buildActivity(Activity.class).setup().get()));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the report the way the app does (Navigator.openReport) and waits for its rows. */
    private static View report(Bundle extras) {
        View report = Robolectric.buildActivity(ReportActivity.class, intentOf(n -> n.openReport(extras))).setup().get().getWindow().getDecorView();
        waitUntil(() -> rows(report).length() > 0);
        return report;
    }

    /** The per-section rows: name, count, percent and bar progress/max. */
    private static String rows(View report) {
        // Child 0 is skipped. Each later row becomes "name count percent progress/max", with rows
        // joined by "|", for example "常识判断 1/2 50% 1/2".
        ViewGroup container = report.findViewById(R.id.item_container);
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            ProgressBar bar = row.findViewById(R.id.progressbar);
            rows.append(i > 1 ? "|" : "").append(text(row, R.id.tv_title)).append(' ').append(text(row, R.id.tv_count)).append(' ')
                    .append(text(row, R.id.tv_percent)).append(' ').append(bar.getProgress()).append('/').append(bar.getMax());
        }
        return rows.toString();
    }

    /**
     * The exam is returned only after its pager has an adapter, so page counts can be read at
     * once.
     */
    private static DoExamActivity exam() {
        DoExamActivity exam = nextActivity(DoExamActivity.class);
        waitUntil(() -> pager(exam).getAdapter() != null);
        return exam;
    }

    /**
     * This returns the resource id the background was created from, which is how the option and
     * card states are told apart.
     */
    private static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
