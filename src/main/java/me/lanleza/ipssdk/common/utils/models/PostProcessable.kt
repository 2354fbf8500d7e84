package me.lanleza.ipssdk.common.utils.models

/** A REST response the SDK may complete after decoding (with the building it was asked for). */
internal interface PostProcessable
