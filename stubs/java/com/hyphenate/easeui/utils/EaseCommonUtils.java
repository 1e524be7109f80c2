// Replacement for EaseUI's EaseCommonUtils (the chat UI kit is not served by any registry): the
// initial letter a contact is sorted by.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {

    /** The upper-case first letter of the nickname (the user name when it has none), "#" when it is not a letter A-Z. */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNickname();
        String letter = "#";
        if (name != null && !name.trim().isEmpty()) {
            char first = Character.toUpperCase(name.trim().charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
