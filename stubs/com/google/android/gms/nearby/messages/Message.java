/* Stand-in for Nearby Messages' Message: a beacon's payload with its namespace and type. */
package com.google.android.gms.nearby.messages;

public class Message {
    final String mNamespace, mType;
    private final byte[] mContent;

    public Message(String namespace, String type, byte[] content) {
        mNamespace = namespace;
        mType = type;
        mContent = content;
    }

    public byte[] getContent() {
        return mContent;
    }
}
