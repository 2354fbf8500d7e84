/* Stand-in for Filament's (com.google.android.filament:filament-android) axis-aligned Box. */
package com.google.android.filament

class Box(val center: FloatArray, val halfExtent: FloatArray)
