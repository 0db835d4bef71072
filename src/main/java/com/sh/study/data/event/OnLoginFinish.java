package com.sh.study.data.event;

/**
 * 用户登录完成
 */

public class OnLoginFinish {
}
