/*
 * Reusable focus listener that keeps the given image selected exactly while the watched view has
 * focus, so an input icon highlights with its field.
 */
package com.peldevik.sdk.login.view;

import android.view.View;
import android.widget.ImageView;

public class ImageFocusListener implements View.OnFocusChangeListener {

	ImageView imageView;
	public ImageFocusListener(ImageView imageView)
	{
		this.imageView = imageView;		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			imageView.setSelected(true);
		}else{
			imageView.setSelected(false);
		}
		
	}

}
