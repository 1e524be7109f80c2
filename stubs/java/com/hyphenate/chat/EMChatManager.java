// Stand-in for Hyphenate's EMChatManager (a chat service, not served by any registry): each user's
// conversations are kept in memory; a sent message goes into the sender's conversation with the
// receiver and into the receiver's conversation with the sender.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    /** The SDK loads the conversations from its local database; here they are already in memory. */
    public void loadAllConversations() {
    }

    /** The current user's conversation with the given user, or null when there is none yet. */
    public EMConversation getConversation(String username) {
        Map<String, EMConversation> ofOwner = conversations.get(EMClient.getInstance().getCurrentUser());
        return ofOwner == null ? null : ofOwner.get(username);
    }

    /** As above; with createIfNotExists a missing conversation is begun. */
    public EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        return createIfNotExists ? conversation(EMClient.getInstance().getCurrentUser(), username)
                : getConversation(username);
    }

    public void sendMessage(EMMessage message) {
        conversation(message.getFrom(), message.getTo()).getAllMessages().add(message);
        conversation(message.getTo(), message.getFrom()).getAllMessages().add(message);
    }

    private EMConversation conversation(String owner, String username) {
        Map<String, EMConversation> ofOwner = conversations.get(owner);
        if (ofOwner == null) {
            ofOwner = new LinkedHashMap<>();
            conversations.put(owner, ofOwner);
        }
        EMConversation conversation = ofOwner.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            ofOwner.put(username, conversation);
        }
        return conversation;
    }
}
