package com.cydario.app.model;

/**
 * A key naming a remote resource by type and number, with further descriptive fields.
 */
public final class ResourceKey {
    public String type;
    public String name;
    public String country;
    public String format;
    public String number;
    public String variant;

    public int id;

    public ResourceKey() {

    }

    public ResourceKey(String type, String name, String country, String format, String number, String variant) {
        this.type = type;
        this.name = name;
        this.country = country;
        this.format = format;
        this.number = number;
        this.variant = variant;

    }

    /**
     * Only type, number and variant take part in equality, and all three must be non-null on this
     * side or a NullPointerException follows.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceKey)) {
            return false;
        }
        ResourceKey that = (ResourceKey) other;
        return this.type.equals(that.type) && this.number.equals(that.number) && this.variant.equals(that.variant);
    }

    /**
     * hashCode reads only type and number, a subset of the fields that equals compares.
     */
    @Override
    public final int hashCode() {
        int hash = 0;

        switch (type) {
            case "artist" :
                hash = 1;
                break;
            case "label" :
                hash = 2;
                break;
            case "release" :
                hash = 3;
                break;
            case "master" :
                hash = 4;
                break;
        }
        if ((number == null)|| (number.equals(""))) {
            // Multiplication binds tighter than XOR, so this is (hash*7) ^ 11; for "release", 21 ^
            // 11 = 30.
            return hash * 7 ^ 11;
        }

        // number must be a decimal integer or this throws NumberFormatException; for "artist" and
        // "5", (1*7) ^ (5*11) = 7 ^ 55 = 48.
        return hash * 7 ^ Integer.parseInt(number) * 11;
    }
}
