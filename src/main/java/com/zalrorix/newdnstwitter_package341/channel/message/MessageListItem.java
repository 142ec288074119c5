package com.zalrorix.newdnstwitter_package341.channel.message;

import java.io.Serializable;

/**
 * One entry of a message list.
 */
public class MessageListItem implements Serializable {
}
