// Stand-in for the GPU that a GLSurfaceView's GL thread hands to its Renderer (Robolectric runs no GL thread).
// glGenTextures hands out fresh texture names; a texture parameter call, made once per texture upload, takes
// UPLOAD_MS of the device's clock, as uploading a texture takes the GPU time; every other call does nothing and answers 0.
package host;

import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GL10StandIn implements InvocationHandler {

	static final long UPLOAD_MS = 10;

	private final AtomicInteger nextTexture = new AtomicInteger(1);

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new GL10StandIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[offset + i] = nextTexture.getAndIncrement();
			}
			return null;
		}
		if (method.getName().startsWith("glTexParameter")) {
			SystemClock.sleep(UPLOAD_MS);
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		// glGetString answers an empty string here, where a real GL10 returns the driver's vendor,
		// renderer, version or extension text.
		if (type == String.class) {
			return "";
		}
		return null;
	}
}
