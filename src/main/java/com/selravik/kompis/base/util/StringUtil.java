package com.selravik.kompis.base.util;

import android.content.Context;

import com.selravik.kompis.base.R;

import java.util.Calendar;

public class StringUtil {

    public static final String HYPHEN = " - ";
    public static final String WHITE_SPACE = " ";
    private static final String SPACE = "\\s";

    private StringUtil() {
    }

    public static String lastWord(String input) {
        if (isEmpty(input))
            return "";
        String[] words = input.split(SPACE);
        if (words.length == 0)
            return "";
        return words[words.length - 1];
    }

    public static String repeat(int count, char character) {
        if (count <= 0) {
            return "";
        }
        char[] chars = new char[count];
        String string = new String(chars);
        return string.replace('\u0000', character);
    }

    public static boolean isEmpty(CharSequence self) {
        return self == null || self.length() == 0;
    }

    public static String capitalizeFirstChar(String inputString) {
        if (inputString != null && !inputString.isEmpty())
            return (inputString.substring(0, 1).toUpperCase() + inputString.substring(1).toLowerCase());
        else
            return "";
    }

    public static String getSplashGreeting(Context context) {
        String message;
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 5 && currentHour < 12) {
            message = context.getResources().getString(R.string.good_morning);
        } else if (currentHour >= 12 && currentHour < 17) {
            message = context.getResources().getString(R.string.good_afternoon);
        } else {
            message = context.getResources().getString(R.string.good_evening);
        }

        return message;
    }

}
