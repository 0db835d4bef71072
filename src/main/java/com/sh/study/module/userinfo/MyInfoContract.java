/*
 * Contract between the profile page and its presenter. The presenter also implements the photo
 * popup's listener, which lets the activity pass it straight to SelectGetPhotoWindow, and it takes
 * activity results. The view offers display, popup, toast and close callbacks.
 */
package com.sh.study.module.userinfo;

import android.app.Activity;
import android.content.Intent;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.view.dialog.SelectGetPhotoWindow;

public interface MyInfoContract {

    interface MyInfoPresenterContract extends Initializable, SelectGetPhotoWindow.PhotoWindowListener {
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface MyInfoViewContract extends DataView<MyInfoPresenterContract> {
        void showLocation(String location);

        void showAvatar(String url);

        void showPhone(String phoneNumber);

        void showToast(String toast);

        Activity getActivity();

        void dismissPhotoWindow();

        void onUploadFailed();

        void closePage();
    }
}
