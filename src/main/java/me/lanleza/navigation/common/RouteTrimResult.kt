package me.lanleza.navigation.common

/** What trimming the walked part off a route gave: the rest of it, or a sign the user walks away from it. */
internal sealed class RouteTrimResult
