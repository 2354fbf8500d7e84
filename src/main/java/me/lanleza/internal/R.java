package me.lanleza.internal;

public final class R {
  private R() {}
}
