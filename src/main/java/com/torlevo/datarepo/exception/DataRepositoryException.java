/*
 * Checked exception that LuceneDataRepository throws around any failure in its index reads and
 * writes, usually carrying the original exception as its cause.
 */
package com.torlevo.datarepo.exception;

import java.io.Serial;

public class DataRepositoryException extends Exception {
    @Serial
    private static final long serialVersionUID = 543597435145234L;

    public DataRepositoryException() {
    }

    /**
     * Passes the suppression and stack-trace flags straight to Exception's four-argument
     * constructor.
     */
    public DataRepositoryException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public DataRepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataRepositoryException(String message) {
        super(message);
    }

    public DataRepositoryException(Throwable cause) {
        super(cause);
    }
}
