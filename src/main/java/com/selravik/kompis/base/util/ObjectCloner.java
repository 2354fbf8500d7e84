/*
 * Deep-copies a Serializable object by writing it to an in-memory byte array and reading it back,
 * so the copy shares no reachable mutable objects with the source; transient fields come back at
 * their defaults.
 */
package com.selravik.kompis.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies an object with everything it holds, through Java serialization.
 */
public final class ObjectCloner {

    private ObjectCloner() {
    }

    public static Object deepCopy(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the output stream before reading flushes its buffered bytes into the array.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // An unserializable member fails as an IOException and is rethrown unchecked.
            throw new IllegalStateException("Could not copy " + object, e);
        }
    }
}
