package com.selravik.kompis.base.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link that opens its page in the browser (see ChromeCustomTabsHelper).
 */
public class IkeaUrlSpan extends ClickableSpan {

    private final String mUrl;

    public IkeaUrlSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        ChromeCustomTabsHelper.openUrl(widget.getContext(), mUrl);
    }
}
