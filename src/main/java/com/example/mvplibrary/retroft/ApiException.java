/*
 * Runtime exception that pairs a cause with an integer server error code, which callers read back
 * through getCode.
 */
package com.example.mvplibrary.retroft;

/**
 *	@Description:项目服务器异常
 *
 */
public class ApiException extends RuntimeException{
    private int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(String cause){
        // The message is wrapped in a new Throwable and set as the cause, and code keeps its
        // default of 0.
        super(new Throwable(cause));
    }

    public int getCode() {
        return code;
    }
}
