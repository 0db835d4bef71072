/*
 * Holds a single phone string as the payload of VerifyCodeResponse.
 */
package com.sh.study.data.model;

public class VerifyCodeBean {

    public String phone;

}
