package com.selravik.kompis.base.util;

/**
 * An object that DataPersister can store; its id names the file it is kept in.
 */
public interface Persistable {
    String getPersistableId();
}
