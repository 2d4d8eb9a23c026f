/*
 * Appends one local message of type -5 with fixed text to a chat list when the list holds a
 * message of type 31.
 */
package com.app.chat;

import com.app.model.Message;

import java.util.ArrayList;

public class ButlerMessages {
	private static Message createButlerMessage() {
		Message message = new Message();
		message.setMsgType(-5);
		message.setContent("招呼管家:她托我给你带句话");
		return message;
	}
	
	public static void insertButlerMessage(ArrayList<Message> messageList) {
		if(messageList != null) {
			for(Message message : messageList) {
				if(message != null && message.getMsgType() == 31) {
					messageList.add(createButlerMessage());
					// Break at the first match, so at most one message is appended and the
					// for-each never iterates after the list was changed.
					break;
				}
			}
		}
	}
}
