package com.base.model;

import org.apache.http.client.HttpResponseException;

/**
 * desc : 和服务器交互状态异常
 */
public class HttpStatusException extends HttpResponseException {
    private int statusCode;
    private String reason;
    private String body;
    private boolean retryable;

    public HttpStatusException(int code, String reason, String body, boolean retryable) {
        super(code, reason);
        this.statusCode = code;
        this.reason = reason;
        this.body = body;
        this.retryable = retryable;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }


}
