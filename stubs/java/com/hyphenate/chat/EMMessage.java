// Stand-in for Hyphenate's EMMessage (a chat service, not served by any registry): a message from
// one user to another with its body.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the current user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUsername,
                new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
