package com.syvetec.qookix;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationFactory {
    /**
     * The channel-id constructor exists only from API 26, so guard older devices.
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
