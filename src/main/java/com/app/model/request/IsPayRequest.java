/*
 * Request body holding one user id, set in the constructor and exposed by no accessor.
 */
package com.app.model.request;

public class IsPayRequest {

    private String userId;

    public IsPayRequest(String userId) {
        this.userId = userId;
    }
}
