// The logged-in user: the login answer's payload and the single stored LitePal row.
package com.sh.study.data.model;

import org.litepal.crud.DataSupport;

public class UserInfoBean extends DataSupport {
    public String uname;
    public String avatar;
    public String city;
    public String cityid;
    public String phone;

    /**
     * Takes the chosen area's id and name as the user's city.
     */
    public void setArea(AreaBean area) {
        this.cityid = area.id;
        this.city = area.title;
    }
}
