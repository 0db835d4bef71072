/*
 * Serializable base with an int state and an errmsg that defaults to empty, not null.
 */
package com.sh.study.data;

import java.io.Serializable;

public class BaseResponse implements Serializable{
    public int state;
    public String errmsg = "";
}
