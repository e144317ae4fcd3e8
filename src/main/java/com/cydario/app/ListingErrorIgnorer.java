package com.cydario.app;

/**
 * Error callback for the listing request; any error is dropped and the view is left as it was.
 */
final class ListingErrorIgnorer implements com.a.a.w
{
final ReleaseViewPopulator owner;

ListingErrorIgnorer(ReleaseViewPopulator owner)
{
this.owner = owner;
}

@Override
public final void a(com.a.a.ac arg0) {
}
}
