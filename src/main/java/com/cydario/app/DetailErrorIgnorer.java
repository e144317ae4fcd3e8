package com.cydario.app;

/**
 * Error callback for the detail request; errors are dropped with no view change.
 */
final class DetailErrorIgnorer implements com.a.a.w
{
final ReleaseViewPopulator owner;

DetailErrorIgnorer(ReleaseViewPopulator owner)
{
this.owner = owner;
}

@Override
public final void a(com.a.a.ac arg0) {
}
}
