package com.google.firebase.platforminfo;

/**
 * Reaches LibraryVersion.create, package-private in firebase-common, for the library-version
 * component factory of app.callbacks.MultiTypeCallback (kind 2).
 */
public final class LibraryVersionAccess {
    private LibraryVersionAccess() {
    }

    public static Object create(String libraryName, String version) {
        return LibraryVersion.create(libraryName, version);
    }
}
