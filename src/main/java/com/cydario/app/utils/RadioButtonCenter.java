/*
 * A RadioButton that draws its button drawable centered horizontally instead of at the side. It
 * keeps the drawable from the attributes, blanks the platform one, and paints the kept one itself
 * after the normal drawing.
 */
package com.cydario.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.cydario.app.StyleableAttributes;

public class RadioButtonCenter extends RadioButton
{
	Drawable buttonDrawable;

	public RadioButtonCenter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttributes.CompoundButton, 0, 0);
		
		buttonDrawable = a.getDrawable(1);
		a.recycle();
		
		// The transparent replacement stops the default indicator from also drawing at the side.
		setButtonDrawable(android.R.color.transparent);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if(buttonDrawable != null)
		{
			buttonDrawable.setState(getDrawableState());
			int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int buttonWidth = buttonDrawable.getIntrinsicWidth();
			int buttonHeight = buttonDrawable.getIntrinsicHeight();
			int width = getWidth();
			int height = getHeight();
			int top = 0;

			// Other vertical gravities leave top at 0. With a height of 48 and a 32-pixel
			// drawable, centering gives a top of 8; a width of 100 gives a left of 34.
			switch (gravity)
			{
			case Gravity.TOP:
				top = 0;
				break;
			case Gravity.CENTER_VERTICAL:
				top = (height - buttonHeight) / 2;
				break;
			case Gravity.BOTTOM:
				top = height - buttonHeight;
				break;	
			}
			
			int left = (width - buttonWidth)/2;
			buttonDrawable.setBounds(left, top, left + buttonWidth, top + buttonHeight);
			buttonDrawable.draw(canvas);
		}
	}
}
