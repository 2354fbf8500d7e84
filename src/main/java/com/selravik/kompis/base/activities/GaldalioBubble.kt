package com.selravik.kompis.base.activities

import androidx.compose.runtime.Composable
import com.galdalio.callsshopper.GaldalioCallOverlay
import com.selravik.kompis.base.galdalio.GaldalioManager

/** The calls-shopper call overlay of every screen: the shared call controller, shown while a call is open. */
@Composable
fun GaldalioBubble() {
    GaldalioCallOverlay(controller = GaldalioManager.getGaldalioCall())
}
