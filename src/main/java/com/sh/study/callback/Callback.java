/*
 * Single-method callback used to signal that an operation has finished.
 */
package com.sh.study.callback;

public interface Callback {

    void onComplete();
}
