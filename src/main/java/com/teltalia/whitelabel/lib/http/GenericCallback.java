/*
 * Receives a request's parsed result with its success flag and status code.
 */
package com.teltalia.whitelabel.lib.http;

public interface GenericCallback<T>
{
    void use(T object, boolean status, int statuscode);
}
