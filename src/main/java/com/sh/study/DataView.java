/*
 * Contract for a view that can show a loading status and that receives its presenter of type T.
 */
package com.sh.study;

import com.sh.study.view.custom.StatusView;

public interface DataView<T> {

    void showStatus(StatusView.STATUS status);

    void setPresenter(T presenter);
}
