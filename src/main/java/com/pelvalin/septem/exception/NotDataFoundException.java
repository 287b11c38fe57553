/*
 * Signals a database query that returned no data, using a fixed message.
 */
package com.pelvalin.septem.exception;

public class NotDataFoundException extends SeptemException {
    public NotDataFoundException() {
        super("Пустой результат запроса данных в БД.");
    }
}
