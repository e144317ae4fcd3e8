package com.cydario.app;

/**
 * Empty final class with no members, so it has no behaviour.
 */
public final class Placeholder {
}
