/*
 * An empty public class in the adapter package that declares no members.
 */
package com.sh.study.adapter;

public class AdapterPlaceholder {
}
