package me.lanleza.ipssdk.common.services.elog

/** The event log's reading and writing of its files: the SDK's event log keeps none. */
internal class ELogIOManagerImpl
