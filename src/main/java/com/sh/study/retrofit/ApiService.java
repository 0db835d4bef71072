// Empty service interface; only named as a return type (MainContract.getService).
package com.sh.study.retrofit;

public interface ApiService {
}
