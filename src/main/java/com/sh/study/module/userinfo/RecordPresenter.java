/*
 * Loads the user's study records page by page and routes a tapped record to the matching exam or
 * report screen. loadRecords either replaces the list or appends the next page, using the current
 * list size as the offset. onItemClick then indexes that same list, so a tap position must refer
 * to a record already loaded.
 */
package com.sh.study.module.userinfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.data.RecordResponse;
import com.sh.study.data.model.RecordBean;
import com.sh.study.module.doexam.DoExamPresenter;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPresenter implements RecordContract.Presenter {

  static final String TAG = RecordPresenter.class.getSimpleName();
  public static final int PAGE_SIZE = 10;

  private RecordContract.RecordView view;
  private Navigator navigator;

  /**
   * Holds every record loaded so far; null until the first successful load, and replaced on each
   * refresh.
   */
  private List<RecordBean.RecordListBean> records;

  public RecordPresenter(RecordContract.RecordView view, Navigator navigator){
    this.navigator = navigator;
    this.view = view;

    // Hands itself to the view on construction, so the view can call back without further wiring.
    this.view.setPresenter(this);
  }

  @Override
  public void initialize() {
    loadRecords(true);
  }

  @Override
  public void loadRecords(final boolean isRefresh) {
    Map<String, String> params = new HashMap<>();

    view.showStatus(StatusView.STATUS.LOADING);

    if(isRefresh){
      params.put("pageIndex", "0");
    } else {
      // The offset is the number of records held, not a page number: with 20 records loaded the
      // next request sends pageIndex 20, and with none it sends 0.
      params.put("pageIndex", String.valueOf(records == null ? 0 : records.size()));
    }

    SOkHttpClientManager.post(new ApiUrls().studyRecordUrl,
        new SOkHttpClientManager.ResultCallback<RecordResponse>() {
          @Override
          public void onError(Request request, Exception e) {
            view.showStatus(StatusView.STATUS.ERROR);
          }

          @Override
          public void onResponse(RecordResponse response) {
            // A null response, a missing list or an empty list all count as no data.
            if(response != null && response.res != null && response.res.list != null && response.res.list.size() != 0){
              view.showStatus(StatusView.STATUS.INVISIBLE);

              // A refresh replaces the list with the server's; a later page is appended to the
              // existing one.
              if(isRefresh){
                records = response.res.list;
              } else {
                if(records != null){
                  records.addAll(response.res.list);
                }
              }

              view.showRecords(records);
            } else {
              // An empty page after earlier data means the end was reached, so a toast is shown
              // and the loading status hidden instead of the empty state.
              if(!isRefresh && records != null && records.size() > 0){
                ToastUtils.show("已经到底了");
                view.showStatus(StatusView.STATUS.INVISIBLE);
              } else {
                view.showStatus(StatusView.STATUS.NOTHING);
              }
            }
          }
        }, TAG, params);
  }

  @Override public void refresh() {

  }

  @Override public void onItemClick(int position) {
    Bundle bundle = new Bundle();
    // position indexes the loaded list directly, so it must be below records.size().
    RecordBean.RecordListBean bean = records.get(position);
    // Type 1 reopens the item itself by class_id (1 as an exam, 2 as a sheet exam, 3 as a page);
    // any other type opens its report.
    if(TextUtils.equals(bean.type, "1")){
        if(TextUtils.equals(bean.class_id, "1")){
          bundle.putString("PAGE_ID", bean.mini_id);
          navigator.openDoExam(bundle);
        } else if(TextUtils.equals(bean.class_id, "2")){
          navigator.openSheetExam(null, bean.mini_id);
        } else if(TextUtils.equals(bean.class_id, "3")){
          navigator.openPage(bean.mini_id);
        }
    } else {
      if(TextUtils.equals(bean.class_id, "1")){
        bundle.putString("PAGE_ID", bean.mini_id);
        navigator.openReport(bundle);
      } else if(TextUtils.equals(bean.class_id, "2")){
        bundle.putString("PAGE_ID", bean.mini_id);
        navigator.openReport(bundle);
      } else if(TextUtils.equals(bean.class_id, "3")){
        // Class 3 reports also take the record id and the sheet page type, while classes 1 and 2
        // pass only the page id.
        bundle.putString("RECORD_ID", bean.question_count_id);
        bundle.putString("PAGE_ID", bean.mini_id);
        bundle.putInt("PAGE_TYPE", DoExamPresenter.TYPE_SHEET);
        navigator.openReport(bundle);
      }
    }
  }
}
