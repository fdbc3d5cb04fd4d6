// Stand-in for the LevelUp gallery's com.scvngr.levelup.views.gallery.AdapterView (library not served): the view type and selection listener that Gallery reports with.
package com.scvngr.levelup.views.gallery;

import android.view.View;
import android.widget.Adapter;

public interface AdapterView<T extends Adapter> {

	interface OnItemSelectedListener {

		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}
}
