/*
 * Lists the four states a call can be in, from idle to ended.
 */
package com.galdalio.callsshopper

enum class CallState { Idle, Connecting, Connected, Ended }
