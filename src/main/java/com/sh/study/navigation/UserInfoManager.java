/*
 * Keeps the current UserInfoBean in memory and as a LitePal row. Saving deletes every stored
 * UserInfoBean row before inserting the new one, so at most one row remains. Reading returns the
 * cached bean or loads the first stored row.
 */
package com.sh.study.navigation;

import com.sh.study.data.model.UserInfoBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    private UserInfoBean userInfo;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void saveUserInfo(UserInfoBean user) {
        if (user == null) {
            // Drops the stored row too, so the next getUserInfo does not bring the old user back.
            clearUserInfo();
        } else {
            clearUserInfo();

            userInfo = user;
            // Marks the bean unsaved for LitePal, so save inserts a new row instead of updating
            // the one that deleteAll just removed.
            userInfo.clearSavedState();

            userInfo.save();
        }
    }

    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            List<UserInfoBean> users = DataSupport.findAll(UserInfoBean.class);
            if (users.size() == 0) {
                userInfo = null;
            } else {
                userInfo = users.get(0);
            }
        }

        return userInfo;
    }

    public void clearUserInfo() {
        userInfo = null;
        DataSupport.deleteAll(UserInfoBean.class);
    }
}
