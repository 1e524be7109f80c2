// Stand-in for Hyphenate's EMMessageBody (a chat service, not served by any registry): the body
// of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
