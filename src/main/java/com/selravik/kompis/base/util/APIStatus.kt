/*
 * Three states of a server call: succeeded, failed, or still running.
 */
package com.selravik.kompis.base.util

enum class APIStatus {
    SUCCESS,
    ERROR,
    LOADING
}
