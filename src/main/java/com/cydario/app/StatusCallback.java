/*
 * Receives an HTTP status code, or -1 when no reply came.
 */
package com.cydario.app;

interface StatusCallback {
    void onStatusCode(int statusCode);
}
