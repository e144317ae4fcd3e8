package com.cydario.app.model;

/**
 * A key naming a remote resource by type and id, with its thumbnail, address and the time it was opened.
 */
public final class ResourceKey {
    public String type;
    public String name;
    public String thumbUrl;
    public String resourceUrl;
    public String resourceId;
    public String timeStamp;

    public int id;

    public ResourceKey() {

    }

    public ResourceKey(String type, String name, String thumbUrl, String resourceUrl, String resourceId, String timeStamp) {
        this.type = type;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.resourceUrl = resourceUrl;
        this.resourceId = resourceId;
        this.timeStamp = timeStamp;

    }

    /**
     * Only type, resourceId and timeStamp take part in equality, and all three must be non-null on this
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
        return this.type.equals(that.type) && this.resourceId.equals(that.resourceId) && this.timeStamp.equals(that.timeStamp);
    }

    /**
     * hashCode reads only type and resourceId, a subset of the fields that equals compares.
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
        if ((resourceId == null)|| (resourceId.equals(""))) {
            // Multiplication binds tighter than XOR, so this is (hash*7) ^ 11; for "release", 21 ^
            // 11 = 30.
            return hash * 7 ^ 11;
        }

        // resourceId must be a decimal integer or this throws NumberFormatException; for "artist" and
        // "5", (1*7) ^ (5*11) = 7 ^ 55 = 48.
        return hash * 7 ^ Integer.parseInt(resourceId) * 11;
    }
}
