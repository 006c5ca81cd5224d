package com.jalvirex.im.push.code.exception;

/**
 * 需要登录用户的请求在没有登录用户时抛出
 */
public class NoLoginUserException extends Exception {

    public NoLoginUserException(String message) {
        super(message);
    }
}
