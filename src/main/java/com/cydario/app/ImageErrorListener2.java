package com.cydario.app;

import com.a.a.ac;
import com.a.a.w;

/**
 * Avatar load errors are ignored, so the placeholder image stays.
 */
final class ImageErrorListener2 implements w
{
	final ProfileBindRunnable owner;
	
	ImageErrorListener2(ProfileBindRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void a(ac error) 
	{
	
	}
}
