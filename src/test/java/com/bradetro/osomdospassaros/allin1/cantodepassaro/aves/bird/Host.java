/*
 * Stands in for the device in tests: it builds the cache and audio services, registers their
 * binders for any bind intent aimed at them, and replays started IntentServices one by one. Tests
 * call run() for queued work and idle() or idleFor() to drain main-thread messages.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * The host's part under Robolectric: the bound services, the media the player finds, and the
 * started IntentServices run as the device would run them.
 */
final class Host {

	final Application app = RuntimeEnvironment.getApplication();
	final AudioCacheService cache;
	final AudioService audio;

	/** Every track lasts 5 s and loads at once. */
	Host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(5000, 0));
		cache = Robolectric.buildService(AudioCacheService.class).create().get();
		// The cache is registered before AudioService is built, so the player's own binding
		// reaches this cache.
		bind(AudioCacheService.class, cache.onBind(null));
		audio = Robolectric.buildService(AudioService.class).create().get();
		bind(AudioService.class, audio.onBind(null));
		idle();
	}

	private void bind(Class<?> type, android.os.IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
				new ComponentName(app, type), binder);
	}

	/** Runs the IntentServices started so far, in order, and lets the main thread catch up. */
	void run() throws Exception {
		idle();
		// Each pass pops one started intent and idles after it, so work that an intent starts is
		// picked up by the same loop; the loop ends when nothing is queued.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; idle()) {
			Class<?> type = Class.forName(started.getComponent().getClassName());
			if (!IntentService.class.isAssignableFrom(type))
				continue;
			IntentService service = (IntentService) Robolectric.buildService(type.asSubclass(IntentService.class), started)
					.create().get();
			// A CANCEL action goes to onStartCommand instead of onHandleIntent, in the same way
			// PlaylistManagerTest delivers it.
			if (started.getAction() != null && started.getAction().endsWith(".action.CANCEL")) {
				service.onStartCommand(started, 0, 1);
				continue;
			}
			// getDeclaredMethod finds the method only if this exact class declares it;
			// setAccessible allows the call whatever its access.
			Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
			handle.setAccessible(true);
			handle.invoke(service, started);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
