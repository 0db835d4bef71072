/*
 * Adds nothing to BaseResponse, so it carries only state and errmsg.
 */
package com.sh.study.data;

public class CollectResponse extends BaseResponse {
}
