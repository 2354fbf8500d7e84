/*
 * Declares a single no-argument get that returns an untyped Object.
 */
package me.lanleza.internal.infra.di;

public interface Supplier {
  Object get();
}
