// Stand-in for Firebase Realtime Database (not served by any registry): a failed read (the in-memory database never fails).
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;
    private final String details;

    DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public RuntimeException toException() {
        // Firebase returns a DatabaseException here.
        return new RuntimeException(message + " " + details);
    }
}
