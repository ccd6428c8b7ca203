/*
 * A Robolectric shadow for the game's Button: draw adds the real button to the drawn set and then
 * runs the original draw through a Direct reflector, so the drawing is unchanged. Device clears
 * the set each frame and reads it in buttons().
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.melverio.ui.Button;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** For the start: notes each game button drawn in the current frame, then draws it as usual. */
@Implements(Button.class)
public class DrawnButtons {
	/**
	 * The set is identity-based, so two buttons that compare equal are still kept as separate
	 * entries.
	 */
	static final Set<Button> drawn = Collections.newSetFromMap(new IdentityHashMap<Button, Boolean>());

	@RealObject
	private Button button;

	@Implementation
	public void draw(GL10 gl) {
		drawn.add(button);
		reflector(ButtonReflector.class, button).draw(gl);
	}

	@ForType(Button.class)
	interface ButtonReflector {
		@Direct
		void draw(GL10 gl);
	}
}
