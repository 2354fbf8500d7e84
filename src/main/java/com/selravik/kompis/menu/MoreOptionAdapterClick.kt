package com.selravik.kompis.menu

import android.content.DialogInterface

interface MoreOptionAdapterClick {
    /**
     * name may be null; a caller that shows the menu in a dialog passes it so the handler can
     * close it, others pass null.
     */
    fun menuOptionAction(action: String, dialog: DialogInterface?, name : String?)
}
