package me.lanleza.ui.contentview.models

/** Names one piece of content in a ContentView; adding content under a used id replaces it. */
@JvmInline
value class ContentId(val value: String)
