package com.talvetor.server.exception;

/**
 * The server refused a request; the message is the server's own.
 */
public class OperationFailedException extends Exception {
    public OperationFailedException(String message) {
        super(message);
    }
}
