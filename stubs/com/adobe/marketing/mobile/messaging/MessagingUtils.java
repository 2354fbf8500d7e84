/* Stand-in for the Adobe Mobile SDK's (messaging) MessagingUtils: the message behind a presented view. */
package com.adobe.marketing.mobile.messaging;

import com.adobe.marketing.mobile.Message;
import com.adobe.marketing.mobile.services.ui.Presentable;

public final class MessagingUtils {
    public static Message getMessageForPresentable(Presentable<?> presentable) {
        return new Message(String.valueOf(presentable));
    }
}
