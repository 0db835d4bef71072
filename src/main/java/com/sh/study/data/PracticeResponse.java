/*
 * Carries only a PracticeBean in res; unlike the others it has no state or errmsg, because it does
 * not extend BaseResponse.
 */
package com.sh.study.data;

import com.sh.study.data.model.PracticeBean;

public class PracticeResponse {

    public PracticeBean res;
}
