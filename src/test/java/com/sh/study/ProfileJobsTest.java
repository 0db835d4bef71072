// My info, the avatar, study records and favourites, from the Mine tab of a logged-in install.
package com.sh.study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.forgetpw.PassWordModifyActivity;
import com.sh.study.module.forgetpw.PhoneConfirmActivity;
import com.sh.study.module.login.LoginActivity;
import com.sh.study.module.main.MainActivity;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.module.userinfo.CollectActivity;
import com.sh.study.module.userinfo.MyInfoActivity;
import com.sh.study.module.userinfo.RecordActivity;
import com.sh.study.module.userinfo.SelectAreaActivity;
import com.sh.study.navigation.UserInfoManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Each test here starts with loggedIn on a fresh newPhone() before building any screen. The test
 * then seeds records or favourites through post, or drives the screens directly, and asserts on
 * what the real activities show. Helpers such as click, waitUntil, text, type, nextActivity, pull,
 * latestToast and server come from JobTestBase.
 */
public class ProfileJobsTest extends JobTestBase {

    /**
     * The personal-info row is only looked up after the mine tab is clicked, and the method waits
     * until that row exists. Callers can then click it directly, whether the tab's content
     * attaches at once or later.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_mine_main);
        waitUntil(() -> main.findViewById(R.id.ll_fragment_mine_personinfo) != null);
        return main;
    }

    /**
     * The list is returned only once it has an adapter, and then it is laid out. Without that
     * layout pass, getChildAt and findViewHolderForAdapterPosition would have no children to
     * return even though data is present.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    /**
     * The search starts from the decor view, so it reaches any view in the activity's window and
     * is not limited to one fragment or container.
     */
    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * This reads the resource id that Robolectric's shadow recorded when the drawable was created.
     * It only tells resource drawables apart, such as placeholders and icons; a bitmap loaded at
     * runtime has no such id.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The test opens the info screen from the mine tab and checks the masked phone, the area and
     * the default avatar. It then changes the area, then changes the password, which must end the
     * session.
     */
    @Test
    public void myInfoShowsTheUserAndFollowsAreaAndPasswordChanges() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "1");
        MainActivity main = mineTab();
        click(main, R.id.ll_fragment_mine_personinfo);
        MyInfoActivity info = nextActivity(MyInfoActivity.class);
        // The phone keeps its first three digits and everything from index 7, with four stars in
        // between. For example, 13812345678 is shown as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), shown(info, R.id.tv_activity_myinfo_phone));
        assertEquals("北京市", shown(info, R.id.tv_activity_myinfo_location));
        // An account without an avatar shows the same placeholder resource on the info screen and
        // on the mine header below.
        assertEquals(R.mipmap.xuetang_avatar_defalt, drawableRes(info.findViewById(R.id.sdv_activity_myinfo_avatar)));
        ImageView mineHead = main.findViewById(R.id.iv_mine_user_head);
        // The mine header gets its image after the tab opens, so its drawable is awaited before
        // the resource id is read.
        waitUntil(() -> mineHead.getDrawable() != null);
        assertEquals(R.mipmap.xuetang_avatar_defalt, drawableRes(mineHead));

        click(info, R.id.ll_activity_myinfo_locationlayout);
        SelectAreaActivity area = nextActivity(SelectAreaActivity.class);
        // The lookup's default is true, so this only passes if the extra is really present and set
        // to false.
        assertFalse(area.getIntent().getBooleanExtra("data", true));
        // "select" carries the current area as the same string "1" that was given to loggedIn.
        assertEquals("1", area.getIntent().getStringExtra("select"));
        RecyclerView areas = laidOut(area, R.id.rc_area);
        // Clicking the second row chooses another area, and the area screen finishes itself. Both
        // the info screen and the mine tab, which are already open underneath, must then show 上海市.
        areas.getChildAt(1).performClick();
        waitUntil(area::isFinishing);
        assertEquals("上海市", shown(info, R.id.tv_activity_myinfo_location));
        assertEquals("上海市", shown(main, R.id.tv_mine_user_area));

        click(info, R.id.ll_activity_myinfo_modifypasslayout);
        PhoneConfirmActivity confirm = nextActivity(PhoneConfirmActivity.class);
        type(confirm, R.id.et_phoneconfirm_phone, phone);
        click(confirm, R.id.tv_phoneconfirm_code_label);
        // Both parts are needed. The code has to exist on the server before it can be typed, and
        // the toast shows that the app accepted the send response.
        waitUntil(() -> server.lastCode(phone) != null && "短信发送成功".equals(latestToast()));
        type(confirm, R.id.et_phoneconfirm_code_input, server.lastCode(phone));
        click(confirm, R.id.btn_phoneconfirm_next);
        PassWordModifyActivity modify = nextActivity(PassWordModifyActivity.class);
        type(modify, R.id.et_passwordconfirm_pass, "secret2");
        type(modify, R.id.et_passwordconfirm_passrepeat, "secret2");
        click(modify, R.id.btn_passwordconfirm_next);
        // Saving the new password closes the info screen and the main screen and opens the login
        // screen. The info screen's finish is awaited first; once it has happened, main's finish
        // is asserted directly.
        waitUntil(info::isFinishing);
        assertTrue(main.isFinishing());
        nextActivity(LoginActivity.class);
        // A freshly built info screen must finish itself at once. This shows that the login state
        // itself was cleared, not only the open screens.
        assertTrue(Robolectric.buildActivity(MyInfoActivity.class).setup().get().isFinishing());
    }

    /**
     * Registered under the media authority, this provider answers call by mapping the path in arg
     * to a new content Uri and returning it under EXTRA_STREAM. Its other methods do nothing.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * The map is static and never cleared here. Since new Uris are numbered from its size, ids
         * keep counting up for as long as the map lives.
         */
        static final Map<Uri, File> scanned = new HashMap<>();

        @Override public Bundle call(String method, String arg, Bundle extras) {
            // The first call yields .../media/1 and the second .../media/2. The file behind each
            // Uri is recorded so that writeJpeg can fill it later.
            Uri uri = Uri.parse("content://media/external/images/media/" + (scanned.size() + 1));
            scanned.put(uri, new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The provider is registered before the avatar row is clicked, so any media call made from
     * then on finds it. The latest popup is the photo chooser with its take, album and cancel
     * entries.
     */
    private static PopupWindow photoWindow(MyInfoActivity info) {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        click(info, R.id.ll_activity_myinfo_avatarlayout);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The start is also popped from the application's queue, so that later nextActivity calls do
     * not find the camera, picker or crop intent there. The entry with its request code is then
     * returned from the activity's own queue.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * This writes a one-colour JPEG wherever the app asked for output. A content Uri is resolved
     * to its file through MediaProvider.scanned; any other Uri is taken as a plain file path.
     */
    private static void writeJpeg(Uri where, int color) throws Exception {
        File file = "content".equals(where.getScheme()) ? MediaProvider.scanned.get(where) : new File(where.getPath());
        // The picture is 40 pixels wide, which is the width that showsPicture checks to tell it
        // apart from the placeholder.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The try-with-resources block closes the stream, so the file is complete before its
        // length or bytes are read.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The camera and crop intents both carry the Uri they must write to in EXTRA_OUTPUT.
     */
    private static Uri output(ShadowActivity.IntentForResult started) {
        return started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    private static void showsPicture(ImageView view) {
        // getCurrent is read so that a container drawable is judged by the layer it currently
        // displays. The wait ends only when that layer is a Glide bitmap, not the resource
        // placeholder.
        waitUntil(() -> view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        assertEquals(40, ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap().getWidth());
    }

    /**
     * The test takes a photo, crops it, uploads it, and checks that both the stored file and the
     * two avatar views show the crop.
     */
    @Test
    public void takingAPhotoCropsUploadsAndShowsTheNewAvatar() throws Exception {
        loggedIn(newPhone(), "1");
        MainActivity main = mineTab();
        click(main, R.id.ll_fragment_mine_personinfo);
        MyInfoActivity info = nextActivity(MyInfoActivity.class);
        PopupWindow window = photoWindow(info);
        assertTrue(window.isShowing());
        // performClick returns true only when a click listener ran, so this also proves the entry
        // is wired.
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_take).performClick());
        ShadowActivity.IntentForResult camera = startedForResult(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File ext = Environment.getExternalStorageDirectory();
        // Writing through the camera's output Uri and then finding bytes in sihai/userhead.jpg
        // shows that the two name the same file.
        writeJpeg(output(camera), Color.RED);
        File photo = new File(ext, "sihai/userhead.jpg");
        assertTrue(photo.length() > 0);
        // The result is OK with no data intent, so the app has to take the picture from the file
        // it named.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The crop must read the captured file and write userhead_crop.jpg next to it in the same
        // directory.
        ShadowActivity.IntentForResult crop = startedForResult(info);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        assertEquals(new File(ext, "sihai/userhead_crop.jpg").getPath(), output(crop).getPath());
        writeJpeg(output(crop), Color.BLUE);
        // Wall-clock time is measured from handing over the crop result to the success toast. If
        // it takes a second or more, the test fails with "the screen froze".
        long start = System.currentTimeMillis();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> "头像上传成功".equals(latestToast()));
        assertTrue("the screen froze", System.currentTimeMillis() - start < 1000);
        assertFalse(window.isShowing());

        // The stored avatar must lie under the server's avatar files. Its prefix is the base URL
        // with /api replaced, so a base ending in /api becomes one ending in /files/avatar/.
        String avatar = UserInfoManager.getInstance().getUserInfo().avatar;
        assertTrue(avatar, avatar.startsWith(server.baseUrl().replace("/api", "/files/avatar/")));
        // The downloaded bytes must equal the cropped file byte for byte, which proves the crop
        // was uploaded and not the camera photo.
        byte[] kept = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File(ext, "sihai/userhead_crop.jpg").toPath()), kept);
        // Both the info screen and the already open mine header must replace the placeholder with
        // the new 40-pixel picture.
        showsPicture(info.findViewById(R.id.sdv_activity_myinfo_avatar));
        showsPicture(main.findViewById(R.id.iv_mine_user_head));
    }

    /**
     * The test checks that cancelling, or answering without a picture, leads nowhere, that an
     * empty crop is refused, and that an album picture is uploaded.
     */
    @Test
    public void avatarFromTheAlbumAndWhatChangesNothing() throws Exception {
        loggedIn(newPhone(), "1");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picker needs it
        PopupWindow window = photoWindow(info);
        // Cancel must close the chooser without starting any activity for a result.
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_cancle).performClick());
        assertFalse(window.isShowing());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        // a cancelled camera, then a picker answering without a picture: nothing follows
        click(info, R.id.ll_activity_myinfo_avatarlayout);
        // The window captured earlier is clicked again, so this relies on the app showing the same
        // popup instance each time.
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_take).performClick());
        // A cancelled camera must not be followed by a crop. The next start checked is the album
        // picker.
        shadowOf(info).receiveResult(startedForResult(info).intent, Activity.RESULT_CANCELED, null);
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_album).performClick());
        ShadowActivity.IntentForResult picker = startedForResult(info);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // An OK answer whose intent carries no Uri must not start a crop.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        // the album picture goes to the crop; an empty crop is refused with the server's text
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_album).performClick());
        // This Uri is never registered in MediaProvider; it only has to come back as the crop's
        // data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(startedForResult(info).intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = startedForResult(info);
        assertEquals(picked, crop.intent.getData());
        // An empty file is created at the crop output, with its directory made first. The crop
        // result below then carries no data intent, so only that empty file can be uploaded.
        File cropped = new File(output(crop).getPath());
        cropped.getParentFile().mkdirs();
        new FileOutputStream(cropped).close();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "请选择头像图片".equals(latestToast()));
        // The refused upload must leave the stored avatar as the empty string.
        assertEquals("", UserInfoManager.getInstance().getUserInfo().avatar);

        // The JPEG is written to the earlier crop's output. This relies on the next crop targeting
        // the same path. The second receiveResult below answers that new crop.
        writeJpeg(output(crop), Color.GREEN);
        click(info, R.id.ll_activity_myinfo_avatarlayout);
        assertTrue(window.getContentView().findViewById(R.id.tv_select_photo_album).performClick());
        shadowOf(info).receiveResult(startedForResult(info).intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(info).receiveResult(startedForResult(info).intent, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传成功".equals(latestToast()));
        showsPicture(info.findViewById(R.id.sdv_activity_myinfo_avatar));
    }

    /**
     * Records one attempt on a sheet by requesting its question list and then submitting an empty
     * answer map with a time of 10. In these tests, type "1" rows show 未完成 and reopen the exam,
     * while type "2" rows show a rate and reopen the report.
     */
    private static void sheetAttempt(int sheet, String type) throws Exception {
        post("/index/questionList", "sheet_id", String.valueOf(sheet));
        post("/index/addLearn", "sheet_id", String.valueOf(sheet), "answer", "{}", "type", type, "time", "10");
    }

    /**
     * Callers must first make the position laid out, because findViewHolderForAdapterPosition
     * returns null for rows that are not bound.
     */
    private static String row(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static int icon(RecyclerView list, int position) {
        return drawableRes(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_icon));
    }

    /**
     * The row is clicked and the started screen is returned, which must be of the given class.
     */
    private static <T extends Activity> T reopen(RecyclerView list, int position, Class<T> screen) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextActivity(screen);
    }

    /**
     * The count includes section headers as well as questions, so 9 questions under 5 headers give
     * 14.
     */
    private static int pagesShown(DoExamActivity exam) {
        ViewPager pages = exam.findViewById(R.id.vp_mini);
        waitUntil(() -> pages.getAdapter() != null);
        return pages.getAdapter().getCount();
    }

    /**
     * The test covers paging to the end, pull-to-refresh and reopening rows of the study records
     * screen, with times shown on a 24-hour clock.
     */
    @Test
    public void studyRecordsPageRefreshAndReopenAttempts() throws Exception {
        // the records are stamped now, in a zone where it is 15:xx, so a 12-hour clock would show 03:xx
        TimeZone zone = TimeZone.getDefault();
        // The offset is 15 minus the current UTC hour. At 08:20 UTC it is +7, so local time is
        // 15:20; at 20:00 UTC it is -5. Every UTC hour gives an offset between -8 and +15, which
        // ZoneOffset accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        loggedIn(newPhone(), "1");
        // Ten handed-in sheets exactly fill one page of ten.
        for (int sheet = 1; sheet <= 10; sheet++) {
            sheetAttempt(sheet, "2");
        }
        // ten records fill the first page; the next comes back empty: the end, and the list stays in view
        RecordActivity ten = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView full = ten.findViewById(R.id.rv_content);
        waitUntil(() -> full.getAdapter() != null && full.getChildCount() > 0);
        // Scrolling past the bottom asks for the next page. That page is empty, so the end toast
        // appears while the status view stays hidden and the list remains shown.
        full.scrollBy(0, 3000);
        waitUntil(() -> "已经到底了".equals(latestToast()));
        assertEquals(View.GONE, ten.findViewById(R.id.statusview).getVisibility());
        // These add an unfinished sheet 11, an unfinished special and a handed-in mini. The mini
        // answers only question 104, with its right option.
        sheetAttempt(11, "1");
        post("/special/index", "type", "1");
        post("/special/addLearn", "answer", "{}", "type", "1", "time", "10");
        post("/mini/index");
        post("/mini/addLearn", "answer", "{\"104\":{\"id\":\"104\",\"answer_id\":\"10401\"}}", "type", "2", "time", "10");

        MainActivity main = mineTab();
        click(main, R.id.rl_mine_record);
        RecordActivity records = nextActivity(RecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first page holds ten of the thirteen records, newest first: mini, special, sheet 11,
        // then sheets 10 down to 1.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(R.mipmap.sihai_smini_icon, icon(list, 0));
        assertEquals("第12期小模考", row(list, 0, R.id.tv_time));
        // One right out of eleven questions is 9.09%, shown as 9%.
        assertEquals("正确率9%", row(list, 0, R.id.tv_percent));
        // Either 15 or 16 is accepted, in case the hour ends between posting and reading. A
        // 12-hour clock would show 03 and fail.
        assertTrue(row(list, 0, R.id.tv_spe_time).matches("\\d{4}/\\d{2}/\\d{2} 1[56]:\\d{2}"));
        assertEquals(R.mipmap.sihai_special_icon, icon(list, 1));
        assertEquals("未完成", row(list, 1, R.id.tv_percent));
        // The special row's title begins with today's date in the form M月d日.
        assertTrue(row(list, 1, R.id.tv_time).startsWith(new SimpleDateFormat("M月d日").format(new Date())));
        assertEquals(R.mipmap.sihai_sheet_icon, icon(list, 3));
        // Row 3 is sheet 10, handed in with no answers, so its rate is 0%.
        assertEquals("正确率0%", row(list, 3, R.id.tv_percent));

        list.scrollBy(0, 3000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // The second page held only three rows, fewer than ten, so the list counts as ended and
        // the status view stays hidden.
        list.scrollBy(0, 3000);   // that page of 3 was the last: no request for more
        assertEquals(View.GONE, records.findViewById(R.id.statusview).getVisibility());

        // A new handed-in sheet 12 is added before the refresh, so it must appear first after the
        // pull.
        sheetAttempt(12, "2");
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        PtrFrameLayout ptr = records.findViewById(R.id.ptr_record_header);
        // The pull ends only when the list is back to one page of ten and its top is at 0, meaning
        // the header has retracted.
        pull(ptr, () -> list.getAdapter().getItemCount() == 10 && list.getTop() == 0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(R.mipmap.sihai_sheet_icon, icon(list, 0));
        assertEquals(R.mipmap.sihai_smini_icon, icon(list, 1));

        // Positions have shifted by one because of sheet 12. Row 1 is the mini, which reopens its
        // report by PAGE_ID "1".
        ReportActivity report = reopen(list, 1, ReportActivity.class);
        assertEquals("1", report.getIntent().getStringExtra("PAGE_ID"));
        waitUntil(() -> "第12期小模考".equals(shown(report, R.id.tv_title)));
        // Row 2 is the unfinished special, which reopens the exam with PAGE_TYPE 2 and its 5
        // questions.
        DoExamActivity exam = reopen(list, 2, DoExamActivity.class);
        assertEquals(2, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals(5, pagesShown(exam));
        TimeZone.setDefault(zone);
    }

    /**
     * The test checks the empty state, then reopens one row of each kind and checks the screen and
     * extras each one routes to.
     */
    @Test
    public void recordRowsReopenEachKindAsRouted() throws Exception {
        loggedIn(newPhone(), "1");
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        waitUntil(() -> "这里什么都没有".equals(shown(empty, R.id.status_text)));
        // The pull's condition is always true, so this only requires an empty refresh to run and
        // let the header finish.
        pull(empty.findViewById(R.id.ptr_record_header), () -> true);   // an empty refresh ends the header too

        // Created oldest first: an unfinished mini, a handed-in special, handed-in sheet 2 and
        // unfinished sheet 3. Listed newest first, row 0 is sheet 3 and row 3 is the mini.
        post("/mini/index");
        post("/mini/addLearn", "answer", "{}", "type", "1", "time", "10");
        post("/special/index", "type", "2");
        // The regex keeps only the digits that follow "special_id" in the raw response.
        String special = post("/special/addLearn", "answer", "{}", "type", "2", "time", "10").replaceAll(".*\"special_id\":\"(\\d+)\".*", "$1");
        sheetAttempt(2, "2");
        sheetAttempt(3, "1");
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);

        // The unfinished sheet reopens the exam as PAGE_TYPE 1 for sheet "3".
        DoExamActivity sheet = reopen(list, 0, DoExamActivity.class);
        assertEquals(1, sheet.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("3", sheet.getIntent().getStringExtra("PAGE_ID"));
        assertEquals(14, pagesShown(sheet)); // its 9 questions behind 5 section headers
        ReportActivity sheetReport = reopen(list, 1, ReportActivity.class);
        assertEquals(1, sheetReport.getIntent().getIntExtra("PAGE_TYPE", 0));
        waitUntil(() -> "北京市公务员录用考试《行测》模拟卷（二）".equals(shown(sheetReport, R.id.tv_title)));
        // The special's report is keyed by the id taken from its submit response, and its title
        // ends in 闯关.
        ReportActivity specialReport = reopen(list, 2, ReportActivity.class);
        assertEquals(special, specialReport.getIntent().getStringExtra("PAGE_ID"));
        waitUntil(() -> shown(specialReport, R.id.tv_title).endsWith("闯关"));
        DoExamActivity mini = reopen(list, 3, DoExamActivity.class);
        // The mini reopens the exam with no PAGE_TYPE at all, only PAGE_ID "1".
        assertFalse(mini.getIntent().hasExtra("PAGE_TYPE"));
        assertEquals("1", mini.getIntent().getStringExtra("PAGE_ID"));
        assertEquals(9, pagesShown(mini));
    }

    /**
     * The test checks that the favourites tree groups questions by section, toggles its icon, and
     * opens a leaf's questions.
     */
    @Test
    public void favouritesTreeExpandsCollapsesAndOpensALeaf() throws Exception {
        loggedIn(newPhone(), "1");
        // Four questions are favourited. At the top level they group into two sections, which
        // start collapsed.
        for (String qid : new String[] {"101", "102", "104", "301"}) {
            post("/collect/add", "qid", qid);
        }
        MainActivity main = mineTab();
        click(main, R.id.rl_mine_myqa);
        CollectActivity collect = nextActivity(CollectActivity.class);
        RecyclerView tree = collect.findViewById(R.id.rv_content);
        waitUntil(() -> tree.getAdapter() != null && tree.getChildCount() == 2);
        assertEquals("常识判断", row(tree, 0, R.id.tv_title));
        assertEquals("数量关系", row(tree, 1, R.id.tv_title));
        ImageView toggle = tree.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_toggle);
        // The row's toggle is kept and reused below, so the same view must switch between the add
        // and minus icons.
        assertEquals(R.mipmap.treeview_add, drawableRes(toggle));

        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> tree.getChildCount() == 4);
        assertEquals(R.mipmap.treeview_minus, drawableRes(toggle));
        assertEquals("法律常识", row(tree, 1, R.id.tv_title));
        assertEquals("科技常识", row(tree, 2, R.id.tv_title));
        // Leaf rows hide the toggle entirely.
        assertEquals(View.GONE, tree.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_toggle).getVisibility());
        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> tree.getChildCount() == 2);
        assertEquals(R.mipmap.treeview_add, drawableRes(toggle));

        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> tree.getChildCount() == 4);
        // The leaf at position 1 opens the exam with PAGE_TYPE 4 and PAGE_ID "11".
        DoExamActivity exam = reopen(tree, 1, DoExamActivity.class);
        assertEquals(4, exam.getIntent().getIntExtra("PAGE_TYPE", 0));
        assertEquals("11", exam.getIntent().getStringExtra("PAGE_ID"));
        assertEquals(2, pagesShown(exam)); // the two favourites on 法律常识
    }
}
