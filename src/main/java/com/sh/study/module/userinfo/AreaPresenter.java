/*
 * Loads the list of areas from the server for a screen and saves the one the user picks as the
 * user's area. init reads the Intent extras and then calls initialize, which fetches the list and
 * hands it to the view with the previously selected code. selectArea sends the choice to the
 * server; on success it updates the stored user info, broadcasts the area on the shared EventBus
 * and closes the view. The presenter registers itself on the EventBus when built and unregisters
 * in refresh.
 */
package com.sh.study.module.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.data.AreaResponse;
import com.sh.study.data.BaseResponse;
import com.sh.study.data.model.AreaBean;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class AreaPresenter implements AreaContract.Presenter {

  static final String TAG = AreaPresenter.class.getSimpleName();

  private AreaContract.AreaView view;
  private Navigator navigator;
  /**
   * Code of the area already chosen, read from the "select" extra and passed to the view so it can
   * mark that entry; may be null.
   */
  private String selectedCode;
  /**
   * Whether a successful save also opens the main screen; true unless the Intent's "data" extra
   * says false.
   */
  private boolean openMainOnSave = true;

  public AreaPresenter(AreaContract.AreaView view, Navigator navigator) {
    this.view = view;
    this.navigator = navigator;
    com.sh.study.other.bus.EventBus.getInstance().register(this);
  }

  @Override
  public void initialize() {
    view.showStatus(StatusView.STATUS.LOADING);
    SOkHttpClientManager.get(new ApiUrls().citiesUrl, new SOkHttpClientManager.ResultCallback<AreaResponse>() {
      @Override
      public void onError(Request request, Exception e) {
        ToastUtils.show(navigator.getString(R.string.net_error));
        view.showStatus(StatusView.STATUS.ERROR);
      }

      @Override
      public void onResponse(AreaResponse response) {
        // Only state 0 with a body counts as success; any other state or a missing body shows the
        // empty status.
        if (response.state == 0 && response.res != null) {
          view.showStatus(StatusView.STATUS.INVISIBLE);
          view.showAreas(response.res.list, selectedCode);
        } else {
          view.showStatus(StatusView.STATUS.NOTHING);
        }
      }
    }, TAG);
  }

  @Override public void init(Intent intent) {
    // Extras are read before initialize so selectedCode is already set when the list arrives; a
    // missing "data" extra keeps the default true.
    openMainOnSave = intent.getBooleanExtra("data", true);
    selectedCode = intent.getStringExtra("select");
    initialize();
  }

  @Override
  public void selectArea(AreaBean area) {
    saveArea(area.id, area);
  }

  private void saveArea(String cityId, final AreaBean area) {
    // Without a logged-in user no request is sent; the login screen opens instead and the pick is
    // dropped.
    if (UserInfoManager.getInstance().getUserInfo() == null) {
      navigator.openLogin();
      return;
    }

    Map<String, String> params = new HashMap<>();
    params.put("cityid", cityId);

    view.showStatus(StatusView.STATUS.LOADING);

    SOkHttpClientManager.post(new ApiUrls().editUserInfoUrl,
        new SOkHttpClientManager.ResultCallback<BaseResponse>() {
          @Override public void onError(Request request, Exception e) {
            // On failure only the loading status is hidden and a toast shown; the view stays open
            // so the user can pick again.
            view.showStatus(StatusView.STATUS.INVISIBLE);
            ToastUtils.show(navigator.getString(R.string.net_error));
          }

          @Override public void onResponse(BaseResponse response) {
            view.showStatus(StatusView.STATUS.INVISIBLE);

            // Only state 0 goes on; any other state just leaves the screen with its loading status
            // hidden.
            if (response.state == 0) {
              if (openMainOnSave) navigator.openMain();

              UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
              if (userInfo != null) {
                // The saved user info gets the new area too, so local reads agree with the edit
                // just sent.
                userInfo.setArea(area);
                UserInfoManager.getInstance().saveUserInfo(userInfo);
              }

              Bundle bundle = new Bundle();
              bundle.putParcelable("data", area);
              // EventBus listeners receive a Message whose what is 1, with the chosen area under
              // the "data" key.
              Message message = Message.obtain();
              message.what = 1;
              message.setData(bundle);
              EventBus.getInstance().post(message);

              view.close();
            }
          }
        }, TAG, params);
  }

  @Override public void refresh() {
    // Ends the EventBus registration made in the constructor; nothing here registers the presenter
    // again afterwards.
    EventBus.getInstance().unregister(this);
  }
}
