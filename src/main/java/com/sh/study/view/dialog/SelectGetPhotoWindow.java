/*
 * Shows a full-screen popup with take-photo, album and cancel options over a translucent
 * background. One onClick handler serves all three views and dispatches on the clicked id to the
 * PhotoWindowListener, which may be null. Only cancel dismisses the popup here; after take-photo
 * or album the caller decides when to close it.
 */
package com.sh.study.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sh.study.R;

/**
 * 自定义获取图片窗口
 */

public class SelectGetPhotoWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;

    private TextView takePhotoView;

    private TextView albumView;

    private TextView cancelView;

    private Context context;

    private PhotoWindowListener listener;

    public interface PhotoWindowListener {

        void onTakePhoto();

        void onChooseAlbum();

        void onCancel();
    }


    public SelectGetPhotoWindow(Context context, PhotoWindowListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( context.LAYOUT_INFLATER_SERVICE );
        contentView = inflater.inflate(R.layout.popupwindow_select_photo, null);


        takePhotoView = (TextView) contentView.findViewById(R.id.tv_select_photo_take);

        albumView = (TextView) contentView.findViewById(R.id.tv_select_photo_album);

        cancelView = (TextView) contentView.findViewById(R.id.tv_select_photo_cancle);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        takePhotoView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Focusable lets the popup take key input, such as the back key, while it is shown.
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);

        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        // Each option is matched by view id, so the three views must keep the ids used in
        // findViewById.
        switch (v.getId()) {
            case R.id.tv_select_photo_take:
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;

            case R.id.tv_select_photo_album:
                if (listener != null) {
                    listener.onChooseAlbum();
                }
                break;

            case R.id.tv_select_photo_cancle:
                if (listener != null) {
                    listener.onCancel();
                }
                // Dismiss runs even with no listener, so cancel always closes the popup.
                this.dismiss();
                break;
            default:
                break;
        }

    }
}
