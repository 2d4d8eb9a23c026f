/*
 * Holds one shared ChatState instance for code in this package.
 */
package com.app.chat;

class ChatStateHolder {
	static final ChatState state = new ChatState();
}
