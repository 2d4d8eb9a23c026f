package com.app.messages;

import com.app.Journeys;
import com.app.model.User;
import com.base.util.http.ResponseCallback;

/** The users of the messages tests: registered and logged in through the app's start (com.app.Journeys). */
final class Chat {

    private Chat() {
    }

    /** a new user through the register screen (gender 0 man, 1 woman); he is the app's current user afterwards */
    static User register(int gender) throws Exception {
        Journeys.registerNewUser(gender);
        return Journeys.currentUser();
    }

    /** logs `user` in again through the login screen */
    static void login(User user) throws Exception {
        Journeys.loginAs(user.getAccount(), user.getPassword());
    }

    /** a callback that sets done[0] when the app's request has its answer */
    static ResponseCallback done(final boolean[] done) {
        return new ResponseCallback() {
            @Override
            public void onResponeStart(String tag) {
            }

            @Override
            public void onLoading(String tag, long count, long current) {
            }

            @Override
            public void onSuccess(String tag, Object data) {
                done[0] = true;
            }

            @Override
            public void onFailure(String tag, Throwable error, int errorNo, String msg) {
                throw new AssertionError(tag + " failed: " + msg);
            }
        };
    }
}
