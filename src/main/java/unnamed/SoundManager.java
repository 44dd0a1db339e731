/*
 * Static helpers for a MIDlet. They play sounds through the `players` list of `PlayerSlot`
 * entries, indexed in the order `loadSound` adds them. They also keep settings and best times in
 * the record store named "data", rebuild packed image resources into a PNG before decoding, and
 * load M3G meshes. The rest are small vector helpers and degree-indexed sine tables. Playback
 * depends on shared state: `currentPlayerIndex`, `targetVolume` and `volumeBase`. `bestTimes` must
 * be allocated by `resetProgress` before settings are saved or applied, and `loadMeshes` must run
 * before `findMesh`.
 */
package unnamed;

import com.micazookmobile.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SoundManager {
	/**
	 * Starts at 0 here. `playSound` refuses to play while `targetVolume` is below it, and
	 * subtracts a sound's shortfall from 100 from it to get the player level.
	 */
	static int volumeBase;
	public static int targetVolume;
	public static boolean effectActive;
	static int currentEffect;
	public static int unlockedLevel;
	private static Random random;
	static float[] diffVector;
	private static float[] sourcePos;
	static Vector players;
	/**
	 * Index in `players` of the last sound started. `playSound` reads this slot first, so with an
	 * empty `players` list that lookup throws and is caught there.
	 */
	private static int currentPlayerIndex;
	/**
	 * The three flags hold 0 or 1 and are saved in the order vibrate, sound, music.
	 */
	static byte vibrateEnabled;
	public static byte musicEnabled;
	static byte soundEnabled;
	private static Group sceneGroup;
	private static Object3D[] loadedObjects;
	public static int[] bestTimes;

	private static float[] sinTable;
	private static int[] sinFixedTable;

	static {
		effectActive = false;
		currentEffect = -1;
		unlockedLevel = 0;
		random = new Random();

		diffVector = new float[3];
		sourcePos = new float[3];

		players = new Vector();
		currentPlayerIndex = 0;

		vibrateEnabled = 1;
		musicEnabled = 1;
		soundEnabled = 0;

		sceneGroup = null;
		loadedObjects = null;

		bestTimes = null;
		// Both tables hold one entry per whole degree. Each `sinFixedTable` entry is the sine
		// scaled by `GameConstants.ONE`, so index 90 holds `ONE` and index 270 holds `-ONE`.
		if (sinTable == null) {
			sinTable = new float[360];
			for (int i = 0; i < 360; ++i)
				sinTable[i] = (float)Math.sin(i * Math.PI / 180.0D);
		}

		if (sinFixedTable == null) {
			sinFixedTable = new int[360];
			for (int i = 0; i < 360; ++i) {
				sinFixedTable[i] = (int)(GameConstants.ONE * (float)Math.sin(i * Math.PI / 180.0D));
			}
		}
	}

	/**
	 * The resource name is the decimal id after a slash, so id 7 reads "/7". Any failure prints
	 * the trace and returns null.
	 */
	public static Image loadImage(int id) {
		try {
			byte[] imageData = readResource("/" + id);
			return Image.createImage(imageData, 0, imageData.length);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A stored size of -1 means the chunk is absent and nothing is written. Otherwise size plus 4
	 * bytes are copied behind an int size and the type. It returns 0 only when the size is 8192 or
	 * more, which tells the caller another chunk of the same type follows. For example, size 100
	 * copies 104 bytes and returns -1.
	 */
	private static final short copyChunk(DataInputStream input, DataOutputStream output, int chunkType) throws Exception
	{
		short chunkSize = input.readShort();
		if (chunkSize == -1)
			return -1;
		byte[] chunkData = new byte[chunkSize + 4];
		input.readFully(chunkData);
		output.writeInt(chunkSize);
		output.writeInt(chunkType);
		output.write(chunkData);
		if (chunkSize < 8192)
			return -1;
		else
			return 0;
	}

	// Rebuilds a full PNG stream (signature, chunk headers, IEND) from a packed chunk resource.
	private static byte[] readResource(String resourcePath) throws Exception {
		DataInputStream input = openResource(resourcePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(baos);

		output.writeInt(0x89504E47);
		output.writeInt(0x0D0A1A0A);

		// The three single chunks are read in this fixed order. Data chunks then repeat until one
		// shorter than 8192 bytes, or a -1 size, ends the run.
		copyChunk(input, output, 0x49484452);
		copyChunk(input, output, 0x504C5445);
		copyChunk(input, output, 0x74524E53);
		while (copyChunk(input, output, 0x49444154) == 0) {
		}

		input.close();
		// A zero-length closing chunk with a constant checksum finishes the stream.
		output.writeInt(0);
		output.writeInt(0x49454E44);
		output.writeInt(0xAE426082);

		return baos.toByteArray();
	}

	/**
	 * Records which effect is running and zeroes `targetVolume`, which `playSound` compares
	 * against `volumeBase`.
	 */
	public static final void startEffect(int index) {
		targetVolume = 0;
		effectActive = true;
		currentEffect = index;
	}

	public static final void endEffect() {
		targetVolume = 100;
		effectActive = false;
	}

	/**
	 * Returns without adding a slot when the path has no dot or its extension is neither .mid nor
	 * .amr. After a failed load the slot is still added, holding a null or partly prepared player.
	 * MIDI loops without end (-1), while AMR plays once. The extension runs from the first dot, so
	 * "a.b.mid" gives ".b.mid" and is rejected.
	 */
	public static void loadSound(String soundPath, int soundIndex) {
		Player player = null;
		try {
			InputStream stream = new Object().getClass().getResourceAsStream(soundPath);
			int dotIndex = soundPath.indexOf(".");
			if (dotIndex == -1)
				return;
			String extension = new String(soundPath.getBytes(), dotIndex, soundPath.length() - dotIndex);
			if (extension.compareTo(".mid") == 0) {
				player = Manager.createPlayer(stream, "audio/midi");
				player.setLoopCount(-1);
			} else if (extension.compareTo(".amr") == 0) {
				player = Manager.createPlayer(stream, "audio/amr");
				player.setLoopCount(1);
			} else {
				return;
			}

			player.realize();
			player.prefetch();
			((VolumeControl)player.getControl("VolumeControl")).setLevel(100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		players.addElement(new PlayerSlot(player));
	}

	public static void adjustVolumeByDistance(int soundId, int[] sourceFixed, float[] listenerPos, float range) {
		// The fixed-point position is shifted down to whole units before comparing with listenerPos.
		fixedToVector(sourcePos, sourceFixed);
		subtractVector(diffVector, sourcePos, listenerPos);
		// Worked example with range 100: distance 20 gives ratio 0.8, then 0.9, volume 90.
		// Distance 90 gives 0.1, then 0.55, volume 55. Distance 96 gives 0.04, which is below
		// 0.05, so nothing plays. The result is clamped to 50..95.
		float volumeRatio = 1.0F - approxLength(diffVector) / range;
		if (volumeRatio > 0.05F)
			playSound(soundId, (int)(100F * Math.max(Math.min(volumeRatio * 0.5F + 0.5F, 0.95F), 0.5F)));
	}

	public static void playSound(int soundId, int requestedVolume) {
		if (soundEnabled == 0)
			return;
		if (soundId < 0)
			return;
		// Sounds stay muted while targetVolume is below volumeBase; startEffect sets it to 0 and
		// endEffect to 100.
		if (targetVolume < volumeBase)
			return;
		try {
			if (currentPlayerIndex <= -1)
				return;
			PlayerSlot currentSlot = (PlayerSlot)players.elementAt(currentPlayerIndex);
			Player currentPlayer = currentSlot.player;
			if (currentPlayer == null)
				return;
			PlayerSlot newSlot = (PlayerSlot)players.elementAt(soundId);
			// While the current player runs, a sound of equal or lower priority is refused. The
			// one exception is sound 0 when sound 0 is itself current, so sound 0 can restart over
			// itself.
			if (currentPlayer.getState() == Player.STARTED && currentSlot.priority >= newSlot.priority && (soundId != 0 || currentPlayerIndex != 0))
				return;
			Player newPlayer = newSlot.player;
			if (newPlayer == null)
				return;
			// Sound 0 is stopped first so `start` begins it again.
			if (soundId == 0 && newPlayer.getState() == Player.STARTED)
				newPlayer.stop();
			try {
				newSlot.volume = Math.max(0, requestedVolume);
				((VolumeControl)newPlayer.getControl("VolumeControl")).setLevel(Math.max(0, volumeBase - (100 - requestedVolume)));
				newPlayer.start();
				currentPlayerIndex = soundId;
				return;
			} catch (MediaException ex) {
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Stops only the last started player, and only if it is running. Every error is swallowed.
	 */
	public static void stopCurrentSound() {
		try {
			if (currentPlayerIndex > -1) {
				PlayerSlot currentSlot = (PlayerSlot)players.elementAt(currentPlayerIndex);
					Player currentPlayer = currentSlot.player;
				if (currentPlayer == null)
					return;
				if (currentPlayer.getState() == Player.STARTED) {
					try {
						currentPlayer.stop();
						return;
					} catch (Exception ex) {
						return;
					}
				}
				return;
			}
			return;
		} catch (Exception ex) {
			return;
		}
	}

	public static void vibrate() {
		if (vibrateEnabled != 1)
			return;
		MainMIDlet.vibrate(100);
	}

	public static void setSoundEnabled(boolean enabled) {
		soundEnabled = (byte)(enabled ? 1 : 0);
		// Settings are stored before `endEffect` runs, so the saved record does not depend on the
		// effect state.
		saveSettings();
		// Enabling sound ends any effect so targetVolume no longer blocks playback.
		if (enabled)
			endEffect();
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = (byte)(enabled ? 1 : 0);
		saveSettings();
	}

	public static void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = (byte)(enabled ? 1 : 0);
		saveSettings();
	}

	/**
	 * The array is created once, sized from `MainCanvas.levelCount`, and reused afterwards. Each
	 * entry is reset to the same start value, 3000000.
	 */
	public static void resetProgress(boolean updateStorage) {
		unlockedLevel = 0;
		if (bestTimes == null)
			bestTimes = new int[MainCanvas.levelCount];
		for (int i = 0; i < bestTimes.length; ++i)
			bestTimes[i] = 3000000;
		if (updateStorage)
			saveSettings();
	}

	public static void saveSettings() {
		try {
			RecordStore store = RecordStore.openRecordStore("data", true);
			int recordCount = store.getNumRecords();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(baos);
			// Layout: vibrate, sound and music flags, the unlocked level, then one int per level.
			// bestTimes must already exist, so resetProgress runs first.
			output.write(vibrateEnabled);
			output.write(soundEnabled);
			output.write(musicEnabled);
			// The level is stored in one byte, so only 0..255 survive the round trip.
			// `applySettings` reads it back unsigned. With 10 levels the record is 4 + 40 = 44
			// bytes.
			output.write((byte)unlockedLevel);
			for (int i = 0; i < bestTimes.length; ++i)
				output.writeInt(bestTimes[i]);
			output.close();
			byte[] recordData = baos.toByteArray();
			baos.close();
			// The first save adds record 1, and later saves overwrite that record.
			if (recordCount < 1)
				store.addRecord(recordData, 0, recordData.length);
			else
				store.setRecord(1, recordData, 0, recordData.length);
			store.closeRecordStore();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * If the store or record 1 cannot be read, the new three-byte array is returned instead.
	 */
	public static byte[] readSettingsBytes() {
		byte[] data = new byte[3];
		try {
			RecordStore store = RecordStore.openRecordStore("data", true);
			try {
				data = store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return data;
	}

	public static void applySettings(byte[] data) {
		try {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			vibrateEnabled = input.readByte();
			// The stored sound flag is read and discarded. Sound always starts off after loading
			// until `setSoundEnabled` is called.
			soundEnabled = 0;
			input.readByte();
			musicEnabled = input.readByte();
			unlockedLevel = input.readByte() & 0xFF;
			// If `bestTimes` is null, or the data is shorter than the layout, reading stops
			// silently and keeps the fields already set.
			for (int i = 0; i < bestTimes.length; ++i)
				bestTimes[i] = input.readInt();
			input.close();
			return;
		} catch (Exception ex) {
		}
	}

	public static int getLevelCount() {
		if (bestTimes != null)
			return bestTimes.length;
		else
			return 0;
	}

	/**
	 * Also returns true when opening the store fails, since the count stays 0.
	 */
	public static boolean isFirstRun() {
		int recordCount = 0;
		try {
			RecordStore store = RecordStore.openRecordStore("data", true);
			recordCount = store.getNumRecords();
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
		}
		if (recordCount == 0)
			return true;
		else
			return false;
	}

	public static void setVector(float[] target, float x, float y, float z) {
		target[0] = x;
		target[1] = y;
		target[2] = z;
	}

	// Approximate 2D length of (x, y) without a square root.
	public static final float approxLength(float[] v) {
		// Only x and y are used and z is ignored, so height does not affect
		// `adjustVolumeByDistance`. For (3, 4): 4 * 0.941246 + 3 * 0.41 ≈ 4.995, against the true
		// length of 5.
		float absX = v[0] < 0F ? -v[0] : v[0];
		if (absX > (v[1] < 0F ? -v[1] : v[1]))
			return absX * 0.941246F + (v[1] < 0F ? -v[1] : v[1]) * 0.41F;
		else
			return (v[1] < 0F ? -v[1] : v[1]) * 0.941246F + absX * 0.41F;
	}

	public static final void copyVector(float[] target, float[] source) {
		target[0] = source[0];
		target[1] = source[1];
		target[2] = source[2];
	}

	/**
	 * The arithmetic shift floors toward negative infinity, so a fixed-point value just below zero
	 * becomes -1, not 0.
	 */
	public static final void fixedToVector(float[] target, int[] source) {
		target[0] = source[0] >> GameConstants.SHIFT;
		target[1] = source[1] >> GameConstants.SHIFT;
		target[2] = source[2] >> GameConstants.SHIFT;
	}

	public static final void addVector(float[] a, float[] b) {
		a[0] += b[0];
		a[1] += b[1];
		a[2] += b[2];
	}

	public static final void subtractVector(float[] result, float[] a, float[] b) {
		result[0] = a[0] - b[0];
		result[1] = a[1] - b[1];
		result[2] = a[2] - b[2];
	}

	public static final void scaleVector(float[] vector, float scale) {
		vector[0] *= scale;
		vector[1] *= scale;
		vector[2] *= scale;
	}

	/**
	 * The unsigned shift makes the value non-negative, so the result lies in 0..maxValue-1. A
	 * `maxValue` of 0 throws `ArithmeticException`.
	 */
	public static int nextRandom(int maxValue) {
		return (random.nextInt() >>> 1) % maxValue;
	}

	/**
	 * An exception while building the stream gives null rather than a thrown error.
	 */
	public static DataInputStream openResource(String resourcePath) {
		try {
			return new DataInputStream(new Object().getClass().getResourceAsStream(resourcePath));
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Any failure, including running out of memory, leaves `loadedObjects` as it was before the
	 * call.
	 */
	public static void loadMeshes(String resourcePath) {
		try {
			try {
				loadedObjects = Loader.load(resourcePath);
				return;
			} catch (Exception e) {
				return;
			}
		} catch (OutOfMemoryError e) {
			return;
		}
	}

	/**
	 * Drops both references, requests collection and then sleeps 200 ms. An interrupt only ends
	 * the wait early.
	 */
	public static void unloadScene() {
		loadedObjects = null;
		sceneGroup = null;
		System.gc();
		try {
			Thread.sleep(200);
			return;
		} catch (Exception ex) {
			return;
		}
	}

	public static Mesh findMesh(int meshId, int groupIndex) {
		// Expects the first loaded object to be a `Group`. The exact class check rejects `Mesh`
		// subclasses, returning null for them.
		sceneGroup = (Group)loadedObjects[0];
		Mesh mesh = null;
		if (sceneGroup.find(meshId) != null && sceneGroup.find(meshId).getClass() == Mesh.class)
			mesh = (Mesh)sceneGroup.find(meshId);
		sceneGroup = null;
		try {
			CompositingMode compositing = new CompositingMode();
			compositing.setAlphaWriteEnable(false);
			compositing.setDepthTestEnable(false);
			compositing.setDepthWriteEnable(false);
			if (mesh != null) {
				// Appearance 0 gets back-face culling and perspective correction, with local
				// camera lighting turned off. An exception here is swallowed and the mesh is still
				// returned.
				mesh.getAppearance(0).getPolygonMode().setLocalCameraLightingEnable(false);
				mesh.getAppearance(0).getPolygonMode().setPerspectiveCorrectionEnable(true);
				mesh.getAppearance(0).getPolygonMode().setCulling(PolygonMode.CULL_BACK);
			}
		} catch (Exception ex) {
		}
		return mesh;
	}

	public static float sinDegrees(int degrees) {
		// Java's `%` keeps the sign, so -30 stays -30 and is then mapped to index 330.
		int normalizedDegrees = degrees % 360;
		return sinTable[normalizedDegrees < 0 ? 360 + normalizedDegrees : normalizedDegrees];
	}

	public static int cosFixed(int anglePhase) {
		// Looks up the sine table with the phase moved back by `GameConstants.COS_PHASE_OFFSET`,
		// in the same fixed-point units.
		return sinFixed(anglePhase - GameConstants.COS_PHASE_OFFSET);
	}

	public static int sinFixed(int anglePhase) {
		// The shift drops the fractional part to whole degrees before wrapping. A fixed-point
		// angle of 450 degrees reads index 90.
		int angleIndex = (anglePhase >> GameConstants.SHIFT) % 360;
		return sinFixedTable[angleIndex < 0 ? 360 + angleIndex : angleIndex];
	}
}
