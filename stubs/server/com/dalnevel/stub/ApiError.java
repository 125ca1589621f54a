/* Part of the API stand-in (see ApiServer): an error answered with its HTTP status and {"message"}. */
package com.dalnevel.stub;

public class ApiError extends RuntimeException {
    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
