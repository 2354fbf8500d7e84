/*
 * Base Timber debug tree that builds each log tag from the current thread name, the inherited
 * class tag, the method name and the line number, and gives subclasses a check that rejects
 * messages containing an email address.
 */
package com.selravik.kompis.base.log;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

import timber.log.Timber;

abstract class DebugTreeBase extends Timber.DebugTree {

    private static final int MAXIMUM_MESSAGE_LENGTH_PRE_NOUGAT = 22;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String fileName = super.createStackElementTag(element);

        if (TextUtils.isEmpty(fileName)) {
            fileName = "UnknownFileName";
        }

        // Drops the "$override" marker so the tag shows the plain class name.
        fileName = fileName.replace("$override", "");

        return String.format(Locale.ENGLISH, "[%s] %s::%s:%d ", Thread.currentThread().getName(),
            fileName, element.getMethodName(), element.getLineNumber());
    }

    boolean validateMessage(String message) {
        // find() matches anywhere in the message, so one embedded address is enough to reject it.
        return !Patterns.EMAIL_ADDRESS.matcher(message).find();
    }
}
