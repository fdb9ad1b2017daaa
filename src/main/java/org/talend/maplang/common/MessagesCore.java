package org.talend.maplang.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the message classes: looks a message up in a bundle and formats its arguments into it.
 */
public class MessagesCore {

    protected MessagesCore() {
        // static access only
    }

    /**
     * Arguments replace {0}, {1} … as in MessageFormat. A message id the bundle lacks is returned
     * as it is, so a caller never fails for want of a message.
     */
    public static String getString(String msgId, ResourceBundle bundle, Object... arguments) {
        try {
            return MessageFormat.format(bundle.getString(msgId), arguments);
        } catch (MissingResourceException e) {
            return msgId;
        }
    }
}
