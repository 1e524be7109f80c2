/*
 * Process-wide holder for chat contacts. getInstance lazily creates one shared DemoHelper. It
 * keeps a map of EaseUser keyed by username in insertion order, a Model flag for whether contacts
 * are synced, and listeners that notifyContactsSyncListener calls with the sync result.
 */
package com.jalrevan.workmate.chatui;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天帮助类：保存聊天联系人及其同步状态
 */
public class DemoHelper {
    private static DemoHelper instance;
    private final Model model = new Model();
    private final Map<String, EaseUser> contactList = new LinkedHashMap<>();
    private final List<DataSyncListener> syncContactsListeners = new ArrayList<>();

    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    /** 联系人同步状态 */
    public static class Model {
        private boolean contactSynced;

        public void setContactSynced(boolean synced) {
            contactSynced = synced;
        }

        public boolean isContactSynced() {
            return contactSynced;
        }
    }

    /**
     * Synchronized so that two threads cannot each create an instance; the other methods are not
     * synchronized.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public Model getModel() {
        return model;
    }

    public void updateContactList(List<EaseUser> users) {
        for (EaseUser user : users) {
            // Keyed by username: a user whose username is already present replaces the old entry
            // but keeps its original place in the LinkedHashMap order.
            contactList.put(user.getUsername(), user);
        }
    }

    public Map<String, EaseUser> getContactList() {
        // Returns the live map, so a change a caller makes to it changes the stored contacts.
        return contactList;
    }

    public void addSyncContactListener(DataSyncListener listener) {
        // Duplicates are allowed and no method removes listeners, so a listener added twice is
        // called twice.
        syncContactsListeners.add(listener);
    }

    public void notifyContactsSyncListener(boolean success) {
        // Listeners are called in the order they were added, on the caller's thread.
        for (DataSyncListener listener : syncContactsListeners) {
            listener.onSyncComplete(success);
        }
    }
}
