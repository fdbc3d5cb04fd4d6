/*
 * Walks the app's start-up path and renders its main page to a PNG. LogoActivity is built, and the
 * run waits until it finishes itself. It then takes the MainPageActivity that follows and waits
 * until at least one car row has been inflated. The visible texts of both screens are printed, and
 * the main page is measured, laid out and drawn at a fixed 480×800 before the bitmap is written.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvoza.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): the stand-in server, then LogoActivity through to the main page.
 * Prints each screen with its texts and writes target/main-page.png. Not a test: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		print(logo);
		// LogoActivity finishing is the sign that it has moved on, so next is only asked for the
		// following screen after that.
		waitUntil("the main page", () -> logo.isFinishing());
		MainPageActivity main = next(logo, MainPageActivity.class);
		View decor = root(main);
		// The lookup succeeds only once a car row has been inflated, so the printout and the
		// picture include the loaded list rather than an empty page.
		waitUntil("the car list", () -> decor.findViewById(com.obvoza.www.sellusedcar.activity.R.id.default_car_name) != null);
		print(main);
		// The decor is measured with EXACTLY at the bitmap's size so the drawing fills the 480×800
		// bitmap exactly; layout has to follow measure or the views keep no positions.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing yields real pixels only because the class runs with GraphicsMode NATIVE.
		decor.draw(new Canvas(bmp));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws; try-with-resources closes the file even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/main-page.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/main-page.png");
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(root(activity), texts);
		System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
	}

	/**
	 * Depth-first in child order; an INVISIBLE or GONE view ends the walk for its whole subtree,
	 * and empty texts are skipped.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
