/*
 * Drives the profile page: it fills the page from the stored user info, reacts to bus messages and
 * runs the avatar change flow. The constructor registers with the view and the event bus before
 * calling initialize, and refresh undoes the bus registration. An avatar change starts from the
 * photo popup with a camera or gallery request, passes through a crop request and ends by
 * uploading the cropped file. A successful upload updates the saved user info, posts a bus message
 * and reloads the avatar.
 */
package com.sh.study.module.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.data.UploadAvatarResponse;
import com.sh.study.data.model.AreaBean;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;

public class MyInfoPresenter implements MyInfoContract.MyInfoPresenterContract {
    /**
     * Request codes attached to each launched activity; handleActivityResult tells the three steps
     * apart by them.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;

    private Navigator model;
    private MyInfoContract.MyInfoViewContract view;

    public MyInfoPresenter(MyInfoContract.MyInfoViewContract view, Navigator model) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
        EventBus.getInstance().register(this);
        initialize();
    }

    @Override
    public void initialize() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // Without a signed-in user there is nothing to show, so the page closes.
            view.closePage();
        } else {
            view.showLocation(userInfo.city);
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                view.showAvatar(userInfo.avatar);
            }
            String phone = "";
            if (!TextUtils.isEmpty(userInfo.phone)) {
                // Keeps the first three characters and everything from the eighth on, so
                // 12345678901 shows as 123****8901. substring needs at least seven characters
                // here.
                phone = userInfo.phone.substring(0, 3) + "****" + userInfo.phone.substring(7, userInfo.phone.length());
            }
            view.showPhone(phone);
        }

    }

    @Subscribe
    public void onEventMessage(Message msg) {
        Bundle bundle = msg.getData();
        AreaBean areaBean;
        // Case 1 carries an AreaBean under the data key and updates the shown city, and case 3
        // closes the page. Any other what value is ignored, including the 2 this class posts.
        switch (msg.what) {
            case 1:
                areaBean = bundle.getParcelable("data");
                view.showLocation(areaBean.title);
                break;
            case 3:
                view.closePage();
                break;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void refresh() {
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onTakePhoto() {
        model.takePhoto(view.getActivity(), REQUEST_CAMERA);
    }

    @Override
    public void onChooseAlbum() {
        model.pickImage(view.getActivity(), REQUEST_GALLERY);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel brings nothing to follow.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            //从窗口返回的图片
            case REQUEST_GALLERY:
                //裁剪图片
                if (data.getData() != null) {
                    model.cropImage(view.getActivity(), REQUEST_CROP, data.getData());
                }
                break;
            //拍照返回的图片
            case REQUEST_CAMERA:
                // The camera result's Intent is not read; takePhotoAndCrop gets only the activity
                // and the crop request code.
                model.takePhotoAndCrop(view.getActivity(), REQUEST_CROP);
                break;
            //裁剪图片后，获得返回的裁剪图片
            case REQUEST_CROP:
                // Reads the crop output from a fixed file under external storage. The popup is
                // dismissed right after uploadAvatar returns.
                uploadAvatar(new File(Environment.getExternalStorageDirectory() + "/sihai/userhead_crop.jpg"));
                view.dismissPhotoWindow();
                break;
        }
    }

    /**
     * An IOException while starting the upload is reported to the view like a failed upload.
     */
    private void uploadAvatar(File file) {
        try {
            SOkHttpClientManager.uploadFile(new ApiUrls().uploadAvatarUrl,
                    new SOkHttpClientManager.ResultCallback<UploadAvatarResponse>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            view.onUploadFailed();
                        }
                        @Override
                        public void onResponse(UploadAvatarResponse response) {
                            if (response != null) {
                                handleUploadResponse(response);
                            }
                        }
                    }, file, "fileData");
        } catch (IOException e) {
            view.onUploadFailed();
        }
    }

    private void handleUploadResponse(final UploadAvatarResponse response) {
        // Success needs state 0 and a non-null res; anything else shows the server's errmsg.
        if (response.state == 0 && response.res != null) {
            view.showToast("头像上传成功");
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            userInfoBean.avatar = response.res.avatar;
            // The new avatar URL is saved into the stored user info, so later reads through
            // UserInfoManager see it.
            UserInfoManager.getInstance().saveUserInfo(userInfoBean);

            Message msg = Message.obtain();
            // Posted as what 2 after each successful upload so other subscribers can react;
            // onEventMessage here has no case for 2.
            msg.what = 2;
            EventBus.getInstance().post(msg);

            view.showAvatar(userInfoBean.avatar);
            //等待一秒后再次加载头像
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showAvatar(response.res.avatar);
                }
            }, 1000);
        } else {
            view.showToast(response.errmsg);
        }
    }
}
