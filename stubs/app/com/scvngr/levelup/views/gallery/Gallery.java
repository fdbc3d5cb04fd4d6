// Stand-in for the LevelUp gallery's com.scvngr.levelup.views.gallery.Gallery (library not served): handed on to android.widget.Gallery.
package com.scvngr.levelup.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

public class Gallery extends android.widget.Gallery implements AdapterView<SpinnerAdapter> {

	public Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
				listener.onItemSelected(Gallery.this, view, position, id);
			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent) {
				listener.onNothingSelected(Gallery.this);
			}
		});
	}
}
