package com.cydario.app;

/**
 * Colour indexes of the kinds of content a link can lead to; each is passed to
 * AppController.getColorByIndex.
 */
public final class ContentType {
    /**
     * Values 1 to 8 fall in Category's 1 to 9 index range, which getColorByIndex takes.
     */
    public static final int ARTIST = 1;
    public static final int LABEL = 2;
    public static final int RELEASE = 3;
    public static final int SEARCH = 4;
    public static final int USER = 5;
    // A link into the app whose screen has no colour of its own.
    public static final int DEFAULT = 6;
    // A link that opens outside the app.
    public static final int LINK = 7;
    /**
     * MASTER takes index 8, after LINK.
     */
    public static final int MASTER = 8;
}
