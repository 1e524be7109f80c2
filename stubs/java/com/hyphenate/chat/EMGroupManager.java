// Stand-in for Hyphenate's EMGroupManager (a chat service, not served by any registry).
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** The SDK loads the groups from its local database; the stand-in keeps no groups. */
    public void loadAllGroups() {
    }
}
