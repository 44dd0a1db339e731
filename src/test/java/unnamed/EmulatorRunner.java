package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs a test class inside MicroEmulator: the game starts once, headless, with an in-memory record
 * store, and the test class is loaded by the same MIDlet class loader as the game (which rewrites
 * resource look-ups for it), so that it shares the game's classes. The game loop thread is stopped:
 * the tests call tick() themselves.
 */
public class EmulatorRunner extends BlockJUnit4ClassRunner {

	private static ClassLoader loader;

	public EmulatorRunner(Class test) throws Exception {
		super(inEmulator(test));
	}

	/**
	 * The MIDlet class loader, but only the game's and the tests' classes are its own.
	 */
	static class GameClassLoader extends MIDletClassLoader {
		GameClassLoader(ClassLoader parent) {
			super(parent);
		}

		public boolean classLoadByParent(String className) {
			return !className.startsWith("unnamed.") && !className.startsWith("com.micazookmobile.");
		}
	}

	private static synchronized Class inEmulator(Class test) throws Exception {
		if (loader == null) {
			Headless headless = new Headless();
			Field field = Headless.class.getDeclaredField("emulator");
			field.setAccessible(true);
			Common common = (Common) field.get(headless);
			common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory" })),
					new DeviceEntry("Game device", null, "device/softkeys.xml", true, false), J2SEDevice.class);
			GameClassLoader games = new GameClassLoader(EmulatorRunner.class.getClassLoader());
			games.addURL(new File("target/classes").toURI().toURL());
			games.addURL(new File("target/test-classes").toURI().toURL());
			MIDletResourceLoader.classLoader = games;
			Method start = Common.class.getDeclaredMethod("startMidlet", new Class[] { Class.class, MIDletAccess.class });
			start.setAccessible(true);
			start.invoke(common, new Object[] { games.loadClass("com.micazookmobile.MainMIDlet"), MIDletBridge.getMIDletAccess() });
			loader = games;
			for (Iterator i = Thread.getAllStackTraces().keySet().iterator(); i.hasNext();) {
				Thread t = (Thread) i.next();
				StackTraceElement[] stack = t.getStackTrace();
				for (int k = 0; k < stack.length; ++k) {
					// A tick may swallow the interrupt, so it is repeated until the loop ends.
					while (stack[k].toString().indexOf("MainMIDlet.run") >= 0 && t.isAlive()) {
						t.interrupt();
						t.join(100);
					}
				}
			}
		}
		return loader.loadClass(test.getName());
	}
}
