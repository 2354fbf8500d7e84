/*
 * Implements TurnByTurnProvider by holding a logger and a ConfigWrapper. Each is a Lazy handle
 * requested from the DiKt container when an instance is constructed, and Companion exposes one
 * shared TurnByTurnPlaceholder.
 */
package me.lanleza.navigation.turnByTurn;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.infra.utils.core.Logger;
import me.lanleza.navigation.common.ConfigWrapper;
import me.lanleza.navigation.common.DiKt;

public final class TurnByTurnDependencies implements TurnByTurnProvider {

    public static final TurnByTurnPlaceholder Companion = new TurnByTurnPlaceholder();
    public final Lazy logger$delegate = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(Logger.class));
    public final Lazy configProvider$delegate = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(ConfigWrapper.class));

}
