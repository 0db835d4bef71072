/*
 * Pairs an id with an answer_id, both strings.
 */
package com.sh.study.data.model;

public class SheetCommit {
    public String id;
    public String answer_id;
}
