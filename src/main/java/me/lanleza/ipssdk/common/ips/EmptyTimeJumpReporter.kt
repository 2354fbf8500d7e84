package me.lanleza.ipssdk.common.ips

/** Reports no jumps of the device clock. */
internal class EmptyTimeJumpReporter
