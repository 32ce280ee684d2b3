package org.parse4j;

/**
 * Stands in for parse4j's ParseException: a failed request to the Parse server, with Parse's
 * error code (or the HTTP status) and message.
 */
public class ParseException extends Exception {

    public static final int CONNECTION_FAILED = 100;
    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseException(Throwable cause) {
        super(cause);
        this.code = CONNECTION_FAILED;
    }

    public int getCode() {
        return code;
    }
}
