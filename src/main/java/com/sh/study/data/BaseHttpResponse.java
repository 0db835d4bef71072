/*
 * Generic holder with an int state, an errmsg that starts empty rather than null, and a res
 * payload of type T; it does not extend BaseResponse.
 */
package com.sh.study.data;

public class BaseHttpResponse<T> {
    public String errmsg = "";
    public int state;
    public T res;
}
