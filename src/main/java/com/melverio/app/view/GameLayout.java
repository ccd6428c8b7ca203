/*
 * Supplies ScreenBase's content: a SceneView with the game_view id, stretched to fill the whole
 * parent layout.
 */
package com.melverio.app.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melverio.app.sprite.SceneView;
import com.jsgame.bpbxy.R;

public class GameLayout extends ScreenBase {

	public GameLayout(Activity app) {
		super(app);
	}

	@Override
	public void addContent(RelativeLayout parent) {
		SceneView newView = new SceneView(this.context);
		newView.setId(R.id.game_view);

		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		parent.addView(newView, p);
	}

}
