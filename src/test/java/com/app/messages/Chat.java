package com.app.messages;

import com.app.Journeys;
import com.app.model.User;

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
}
