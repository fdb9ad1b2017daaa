package org.talend.maplang.el.parser;

import java.util.ResourceBundle;

import org.talend.maplang.common.MessagesCore;

/**
 * Access to messages from properties file according to the Locale
 *
 */
public class Messages extends MessagesCore {

    /**
     * Loaded once at class initialization. A missing bundle raises MissingResourceException there,
     * so no message can be looked up.
     */
    private final static ResourceBundle MESSAGE_BUNDLE = ResourceBundle.getBundle("org.talend.maplang.el.parser.messages");

    private Messages() {
        // static access only
    }

    public static String getMessage(String msgId, Object... arguments) {
        return MessagesCore.getString(msgId, MESSAGE_BUNDLE, arguments);
    }

}
