/*
 * Holds the avatar string returned in UploadAvatarResponse.
 */
package com.sh.study.data.model;

/**
 * 实体类
 */

public class UploadAvatarBean {

    public String avatar;
}
