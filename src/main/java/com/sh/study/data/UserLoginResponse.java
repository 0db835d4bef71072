/*
 * Adds a UserInfoBean payload in res to the inherited state and errmsg.
 */
package com.sh.study.data;

import com.sh.study.data.model.UserInfoBean;

public class UserLoginResponse extends BaseResponse{

    public UserInfoBean res;
}
