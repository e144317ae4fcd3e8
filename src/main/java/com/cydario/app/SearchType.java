/*
 * Ten search categories, ALL through DEFAULT, with no fields or methods.
 */
package com.cydario.app;

public enum SearchType {
    ALL,
    ARTIST,
    LABEL,
    RELEASE,
    MASTER,
    VIDEO,
    RELEASE_CREDITS,
    SEARCH,
    USER,
    DEFAULT;
}
