package com.fenvatia.scaleen.data.loader;

/**
 * The loader of a user's check-in records that the user's page (MyCardFragment) holds a field of;
 * this version of the page loads its cards itself (request 509), and nothing calls the loader.
 */
public class RecordLoader {
}
