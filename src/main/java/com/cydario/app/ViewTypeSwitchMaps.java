package com.cydario.app;

//switch tables that map SearchType and Category values to case numbers
final class ViewTypeSwitchMaps
{
//case numbers for SearchType values
static final int[] searchTypeSwitchMap = new int[SearchType.values().length];

//case numbers for Category values
static final int[] categorySwitchMap;

/**
 * Each entry sits in its own try so that a constant missing at run time leaves only that slot at 0
 * and the rest of the table still fills.
 */
static
{
try {
// Slot index is the enum ordinal, so reordering SearchType changes the index but not the case
// number stored.
searchTypeSwitchMap[SearchType.ARTIST.ordinal()] = 1;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.LABEL.ordinal()] = 2;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.RELEASE.ordinal()] = 3;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.MASTER.ordinal()] = 4;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.VIDEO.ordinal()] = 5;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.SEARCH.ordinal()] = 6;
} catch (NoSuchFieldError ignored) {}
try {
searchTypeSwitchMap[SearchType.USER.ordinal()] = 7;
} catch (NoSuchFieldError ignored) {}

//Category values are 1-based, so each one is shifted down for its index
categorySwitchMap = new int[Category.values().length];

// Array length is Category.values().length, so a Category value larger than that count would throw
// on its shifted index.
try {
// FIRST minus one gives index 0; a Category value of 0 would give index -1 and fail.
categorySwitchMap[Category.FIRST - 1] = 1;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.SECOND - 1] = 2;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.THIRD - 1] = 3;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.FOURTH - 1] = 4;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.FIFTH - 1] = 5;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.SIXTH - 1] = 6;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.SEVENTH - 1] = 7;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.EIGHTH - 1] = 8;
} catch (NoSuchFieldError ignored) {}
try {
categorySwitchMap[Category.NINTH - 1] = 9;
} catch (NoSuchFieldError ignored) {}
}
}
