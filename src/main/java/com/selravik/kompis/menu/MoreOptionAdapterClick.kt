package com.selravik.kompis.menu

import android.content.DialogInterface

interface MoreOptionAdapterClick {
    /**
     * name may be null; callers pass the dialog so the handler can close it.
     */
    fun menuOptionAction(action: String, dialog: DialogInterface, name : String?)
}
