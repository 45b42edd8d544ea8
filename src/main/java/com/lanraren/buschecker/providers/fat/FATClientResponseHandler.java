package com.lanraren.buschecker.providers.fat;

/** Hears the outcome of one FAT request: the response's "data" value as T, or a message to show. */
public interface FATClientResponseHandler<T> {
    void OnSuccess(T data);

    void OnFailure(String message);
}
