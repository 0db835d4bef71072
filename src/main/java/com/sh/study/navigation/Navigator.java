/*
 * Turns navigation requests into Intents. Most methods start an activity from the stored context,
 * some forwarding a caller's Bundle or adding fixed extras. The photo methods launch camera,
 * gallery or crop screens through a given Activity, so the result returns to that Activity's
 * onActivityResult under the caller's request code. Several exam entry points all open
 * DoExamActivity and differ only in the PAGE_TYPE, PAGE_ID and analysis extras they set. The photo
 * and crop helpers share two fixed image paths under external storage, so a crop can read what the
 * camera wrote.
 */
package com.sh.study.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.sh.study.module.doexam.DoExamActivity;
import com.sh.study.module.doexam.DoExamPresenter;
import com.sh.study.module.forgetpw.PassWordModifyActivity;
import com.sh.study.module.forgetpw.PhoneConfirmActivity;
import com.sh.study.module.login.LoginActivity;
import com.sh.study.module.main.MainActivity;
import com.sh.study.module.practice.HistoryActivity;
import com.sh.study.module.practice.ReportActivity;
import com.sh.study.module.practice.SheetAllListActivity;
import com.sh.study.module.practice.SheetListActivity;
import com.sh.study.module.register.RegisterActivity;
import com.sh.study.module.search.SearchActivity;
import com.sh.study.module.userinfo.CollectActivity;
import com.sh.study.module.userinfo.MyInfoActivity;
import com.sh.study.module.userinfo.RecordActivity;
import com.sh.study.module.userinfo.SelectAreaActivity;

import java.io.File;

public class Navigator {
    /**
     * Used for every startActivity and getString call here; no FLAG_ACTIVITY_NEW_TASK is added, so
     * this is expected to be an Activity context.
     */
    private Context context;

    public Navigator(Context context) {
        this.context = context;
    }

    /**
     * Lets callers resolve string resources without holding their own context.
     */
    public String getString(int id) {
        return context.getString(id);
    }

    /*************************************登录注册模块****************************************/

    public void openMain() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void openRegister() {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public void openPhoneConfirm() {
        Intent intent = new Intent(context, PhoneConfirmActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every entry of the caller's bundle is added to the intent's extras; this method adds none of
     * its own.
     */
    public void openPasswordModify(Bundle bundle) {
        Intent intent = new Intent(context, PassWordModifyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openSelectArea(Bundle bundle) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*************************************个人信息****************************************/
    public void openMyInfo() {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    /*************************************搜索****************************************/
    public void openSearch() {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public void takePhoto(Activity activity, int requestCode) {
        // Fixed path for the captured photo; takePhotoAndCrop later crops this same file.
        final File file = new File(Environment.getExternalStorageDirectory() + "/sihai/userhead.jpg");
        // Creates the parent folder before the camera is asked to write there; the boolean result
        // of mkdirs is not checked.
        file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the full-size picture goes to this file instead of coming back as
        // a small bitmap in the result.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(imageCaptureIntent, requestCode);
    }

    public void pickImage(Activity activity, int requestCode) {
        // Without mounted external storage nothing is launched, so the caller gets no
        // onActivityResult for this request code.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            pickImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(pickImageIntent, requestCode);
        }
    }

    /**
     * Crops the image at uri and writes the result to the fixed userhead_crop.jpg path rather than
     * returning it in the result intent.
     */
    public void cropImage(Activity activity, int requestCode, Uri uri) {
        final File file = new File(Environment.getExternalStorageDirectory()
                + "/sihai/userhead_crop.jpg");
        Uri imageUri = Uri.fromFile(file);

        // The crop action and its extras are passed as plain strings; the crop app that handles
        // them decides which ones it honors.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // With return-data false, the cropped image is asked for only as a file through
        // EXTRA_OUTPUT, not as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops the photo takePhoto saved at userhead.jpg without taking a new one, so takePhoto must
     * have completed first. The output goes to the same crop file that cropImage uses.
     */
    public void takePhotoAndCrop(Activity activity, int requestCode) {
        final File file = new File(Environment.getExternalStorageDirectory() + "/sihai/userhead.jpg");
        Uri imageUri = Uri.fromFile(file);

        File cropFile = new File(Environment.getExternalStorageDirectory() + "/sihai/userhead_crop.jpg");
        Uri cropUri = Uri.fromFile(cropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /*************************************答题****************************************/
    public void openDoExam(Bundle bundle) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openHistory() {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    public void openReport(Bundle bundle) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens DoExamActivity in analysis mode for the given page. pageType is passed through
     * unchanged, and isError sets PAGE_TYPE_ANALYSIS_ERROR.
     */
    public void openAnalysis(String pageId, String recordId, boolean isError, int pageType) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE_ANALYSIS_ERROR", isError);
        intent.putExtra("PAGE_TYPE_ANALYSIS", true);
        intent.putExtra("PAGE_ID", pageId);
        // An empty or null recordId is left out entirely, so the receiver sees no RECORD_ID rather
        // than an empty string.
        if (!TextUtils.isEmpty(recordId))
            intent.putExtra("RECORD_ID", recordId);
        intent.putExtra("PAGE_TYPE", pageType);
        context.startActivity(intent);
    }

    public void openSheetList() {
        Intent intent = new Intent(context, SheetListActivity.class);
        context.startActivity(intent);
    }

    /**
     * PAGE_TYPE is fixed at 2.
     */
    public void openSheetExam(String sheetType, String pageId) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE", DoExamPresenter.TYPE_SPECIAL);
        // PAGE_ID is added only when non-empty, while SHEET_TYPE is always put, even when null.
        if (!TextUtils.isEmpty(pageId))
            intent.putExtra("PAGE_ID", pageId);
        intent.putExtra("SHEET_TYPE", sheetType);
        context.startActivity(intent);
    }

    /**
     * Unlike openSheetExam, this method always puts PAGE_ID, even when it is empty or null.
     */
    public void openPage(String pageId) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE", DoExamPresenter.TYPE_SHEET);
        intent.putExtra("PAGE_ID", pageId);
        context.startActivity(intent);
    }

    /**
     * The city and title strings are put as the CITY and TITLE extras, null values included.
     */
    public void openSheetAllList(String city, String title) {
        Intent intent = new Intent(context, SheetAllListActivity.class);
        intent.putExtra("CITY", city);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Sets the same analysis flags as openAnalysis, but PAGE_TYPE is fixed to TYPE_SHEET and no
     * RECORD_ID is sent.
     */
    public void openErrorPage(String page, boolean isError) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE", DoExamPresenter.TYPE_SHEET);
        intent.putExtra("PAGE_TYPE_ANALYSIS_ERROR", isError);
        intent.putExtra("PAGE_TYPE_ANALYSIS", true);
        intent.putExtra("PAGE_ID", page);
        context.startActivity(intent);
    }

    /**
     * Opens DoExamActivity with TYPE_QUESTION for pageId; openCategoryPage below differs only in
     * using TYPE_CATEGORY.
     */
    public void openQuestionPage(String pageId) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE", DoExamPresenter.TYPE_QUESTION);
        intent.putExtra("PAGE_ID", pageId);
        context.startActivity(intent);
    }

    public void openRecord() {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    public void openCollect() {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    public void openCategoryPage(String pageId) {
        Intent intent = new Intent(context, DoExamActivity.class);
        intent.putExtra("PAGE_TYPE", DoExamPresenter.TYPE_CATEGORY);
        intent.putExtra("PAGE_ID", pageId);
        context.startActivity(intent);
    }
}
