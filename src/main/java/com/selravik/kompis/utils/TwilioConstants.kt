/*
 * Key names for message titles and subtitles, with one English key and one Arabic key for each.
 */
package com.selravik.kompis.utils

object TwilioConstants {

    const val MESSAGE_TITLE_ENGLISH = "message_title_en"
    const val MESSAGE_TITLE_ARABIC = "message_title_ar"

    const val MESSAGE_SUBTITLE_ENGLISH = "message_subtitle_en"
    const val MESSAGE_SUBTITLE_ARABIC = "message_subtitle_ar"

}
