package com.cydario.app;

import com.a.a.ac;
import com.a.a.w;

/**
 * Avatar load errors are ignored, so the placeholder image stays in place.
 */
final class ImageErrorListener3 implements w {
    final ShowProfileRunnable parent;

    ImageErrorListener3(ShowProfileRunnable parent) {
        this.parent = parent;
    }

    public final void a(ac error) {
    }
}
