/*
 * Checked exception that LocalObjectRepository throws for missing objects, refused ids, bad paging
 * arguments and file errors, often carrying the underlying exception as its cause.
 */
package com.torlevo.datarepo.exception;

import java.io.Serial;

public class ObjectRepositoryException extends Exception {
    @Serial
    private static final long serialVersionUID = 98976734561423L;

    public ObjectRepositoryException() {
    }

    public ObjectRepositoryException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ObjectRepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectRepositoryException(String message) {
        super(message);
    }

    public ObjectRepositoryException(Throwable cause) {
        super(cause);
    }
}
