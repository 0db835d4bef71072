/*
 * Contract for components that have a set-up step, initialize, and a reload step, refresh.
 */
package com.sh.study;

public interface Initializable {

    void initialize();

    void refresh();
}
