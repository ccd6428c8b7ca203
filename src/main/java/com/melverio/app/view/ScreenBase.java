/*
 * Base for screens that build their view in code. createView makes a full-size RelativeLayout,
 * hands it to the subclass's addContent, then returns it as the root view. The constructor keeps
 * the activity, its resources and the activity again as context.
 */
package com.melverio.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class ScreenBase {

	protected Activity activity;
	protected Resources resources;
	protected Context context;

	public ScreenBase(Activity app) {
		this.context = app;
		this.activity = app;
		this.resources = app.getResources();

		Display display = app.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

	}

	public View createView() {
		RelativeLayout parent = new RelativeLayout(this.context);
		parent.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		addContent(parent);
		return parent;
	}

	public abstract void addContent(RelativeLayout parent);
}
