/*
 * Tests the image picker and its folder list against a media store held in memory. MediaRows is
 * registered under the MediaStore authority, so the app's image queries read a SQLite table that
 * image() fills with real 8×8 files written to a temporary folder. The first test checks grid
 * order, toggled ticks, per-folder counts and that choosing a folder brings the open picker
 * forward; the second checks a folder whose file is gone and a folder opening in a new picker.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.obvoza.redusedcar.entity.LocalPicData;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class ImagePickerTest extends AppTest {

	/** The device's media store: one row (_id, _data) per image, as the host keeps it. */
	public static class MediaRows extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, fresh for each provider instance.
			db = SQLiteDatabase.create(null);
			// An autoincrement _id numbers rows in insertion order; the grid at 871 lists c, d, b,
			// a, the reverse of insertion at 858–861.
			db.execSQL("create table images (_id integer primary key autoincrement, _data text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The Uri is ignored; the caller's projection, selection and sort order go straight
			// into the SQL query.
			return db.query("images", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the content Uri with the new row id appended.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A real small image file, added to the media store. */
	private String image(String dir, String name) throws IOException {
		File folder = new File(tmp.getRoot(), dir);
		folder.mkdirs();
		File f = new File(folder, name);
		// Writes a real PNG for ".png" names and a JPEG otherwise.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", f);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
		// This insert reaches MediaRows only after setupContentProvider has run, so each test
		// registers it first.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return f.getAbsolutePath();
	}

	private static List<String> paths(AbsListView grid) {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			paths.add(((LocalPicData) grid.getItemAtPosition(i)).path);
		}
		return paths;
	}

	private static boolean ticked(AbsListView grid, int i) {
		// i is a child index, valid because the tests wait until all rows are laid out.
		return ((CheckBox) grid.getChildAt(i).findViewById(R.id.imagepicker_check)).isChecked();
	}

	@Test
	public void pickImagesAndBrowseFolders() throws IOException {
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
		String a = image("DCIM/Camera", "a.jpg");
		String b = image("DCIM/Camera", "b.jpg");
		String d = image("Pictures/Car", "d.jpg");
		String c = image("DCIM/Camera", "c.png");
		// A text file in the Camera folder is not in the store, so the folder count stays 3.
		Files.write(new File(tmp.getRoot(), "DCIM/Camera/notes.txt").toPath(), "-".getBytes());

		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.city_select).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, open).setup();
		ImagePickerActivity picker = controller.get();
		AbsListView grid = picker.findViewById(R.id.image_select_gridview);
		// Both counts are awaited because ticked() reads child views.
		waitUntil("the images", () -> grid.getCount() == 4 && grid.getChildCount() == 4);
		assertEquals(Arrays.asList(c, d, b, a), paths(grid));

		clickRow(grid, 1);
		assertTrue(ticked(grid, 1));
		clickRow(grid, 2);
		// A second click on row 1 removes its tick while row 2 keeps its own, so clicks toggle.
		clickRow(grid, 1);
		assertEquals(Arrays.asList(false, false, true, false),
				Arrays.asList(ticked(grid, 0), ticked(grid, 1), ticked(grid, 2), ticked(grid, 3)));

		picker.findViewById(R.id.image_select_button).performClick();
		ImageListActivity list = next(picker, ImageListActivity.class);
		AbsListView rows = list.findViewById(R.id.imagelist);
		waitUntil("the folders", () -> rows.getChildCount() == 2);
		assertEquals("Camera(3)", text(rows.getChildAt(0), R.id.image_list_item_info));
		assertEquals("Car(1)", text(rows.getChildAt(1), R.id.image_list_item_info));

		clickRow(rows, 1);
		Intent back = shadowOf(list).getNextStartedActivity();
		assertEquals(ImagePickerActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		// Delivers the intent to the same picker, which reloads with only the chosen folder's
		// image.
		controller.newIntent(back);
		waitUntil("the folder's images", () -> grid.getCount() == 1 && grid.getChildCount() == 1);
		assertEquals(Arrays.asList(d), paths(grid));
	}

	@Test
	public void goneFolderListedAndFolderOpensInANewPicker() throws IOException {
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
		image("DCIM/Camera", "a.jpg");
		String d = image("Pictures/Car", "d.jpg");
		File gone = new File(image("Gone", "g.jpg"));
		// The file and its folder are gone, but the store row remains, so the folder is still
		// listed first with a count of 0.
		assertTrue(gone.delete() && gone.getParentFile().delete());

		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.city_select).performClick();
		ImagePickerActivity picker = next(main, ImagePickerActivity.class);
		waitUntil("the images", () -> ((AbsListView) picker.findViewById(R.id.image_select_gridview)).getCount() == 3);
		picker.findViewById(R.id.image_select_button).performClick();
		ImageListActivity list = next(picker, ImageListActivity.class);
		AbsListView rows = list.findViewById(R.id.imagelist);
		waitUntil("the folders", () -> rows.getChildCount() == 3);
		assertEquals("Gone(0)", text(rows.getChildAt(0), R.id.image_list_item_info));

		clickRow(rows, 1);
		// Here the folder click starts a new picker, built from its intent.
		AbsListView grid = next(list, ImagePickerActivity.class).findViewById(R.id.image_select_gridview);
		waitUntil("the folder's images", () -> paths(grid).equals(Arrays.asList(d)));
	}
}
