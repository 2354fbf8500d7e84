/*
 * Two ways the picture-in-picture video can be presented: floating or minimized.
 */
package com.galdalio.callsshopper

enum class PipPresentation {
    Floating,
    Minimized,
}
