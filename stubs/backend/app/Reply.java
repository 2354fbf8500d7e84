package backend.app;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A response of the backend stand-in: status, JSON (or raw) body and extra headers. */
final class Reply {
    final int status;
    final Object body;
    final Map<String, String> headers = new LinkedHashMap<>();
    String contentType = "application/json; charset=utf-8";

    private Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    static Reply ok(Object body) {
        return new Reply(body == null ? 204 : 200, body);
    }

    static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    static Reply raw(String contentType, byte[] body) {
        Reply reply = new Reply(200, body);
        reply.contentType = contentType;
        return reply;
    }

    /** An error with the fields the app's error models read: statusCode, errorCode, message. */
    static Reply error(int status, String errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", status);
        body.addProperty("errorCode", errorCode);
        body.addProperty("message", message);
        body.addProperty("status", false);
        return new Reply(status, body);
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Thrown to end a request early with the given reply. */
    static final class Failure extends RuntimeException {
        final transient Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
