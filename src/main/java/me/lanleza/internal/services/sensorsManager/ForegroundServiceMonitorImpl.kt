package me.lanleza.internal.services.sensorsManager

/** Watches whether the app runs a foreground service while the sensors are read; its callers read nothing of it yet. */
class ForegroundServiceMonitorImpl
