package com.app.messages;

import com.app.ServerTestCase;

/** The messages tests: two users registered through the app's start talk to each other (server on loopback). */
public abstract class MessagesTestCase extends ServerTestCase {
}
