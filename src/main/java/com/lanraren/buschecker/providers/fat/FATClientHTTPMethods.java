package com.lanraren.buschecker.providers.fat;

/** The HTTP method a FAT request is sent with. */
public enum FATClientHTTPMethods {
    HttpGet,
    HttpPut,
    HttpPost
}
