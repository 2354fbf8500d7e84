/*
 * Gives tag strings their own type, usually stored as the bare string at runtime.
 */
package me.lanleza.internal.infra.scheduler

@JvmInline
value class WorkTag(val value: String)
