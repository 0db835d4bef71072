/*
 * Adds an UploadAvatarBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.UploadAvatarBean;

/**
 * 上传头像得到的返回
 */

public class UploadAvatarResponse extends BaseResponse {
    public UploadAvatarBean res;
}
