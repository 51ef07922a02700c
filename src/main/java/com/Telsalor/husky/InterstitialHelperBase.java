/*
 * Base for interstitial helpers: show() stores a caller callback, and the subclass's getState()
 * decides whether it runs at once, right after the load check, or when onAdClosed/onAdFailed
 * report the ad ending; each of these paths calls AdLoader.proceed(). A nested receiver copies an
 * audio item from a paused-playback broadcast into static fields.
 */
package com.Telsalor.husky;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			if (intent != null && "".equals(intent.getAction()))
			{
				String status = intent.getStringExtra("");
				// Enum.valueOf throws if the status extra is missing or names no PlaybackState;
				// only Paused is acted on.
				switch (Enum.valueOf(AudioConstants.PlaybackState.class, status))
				{
					case Paused:
						if (awaitingAudioItem)
						{
							currentAudioItem = intent.getParcelableExtra("");
							awaitingAudioItem = false;
						}
						break;
				}
			}
		}
	}

	boolean enabled = true;
	
	private Runnable pendingCallback;
	
	/**
	 * Clearing after the run means one stored callback fires at most once, whichever path reaches
	 * it first.
	 */
	private void runPendingCallback()
	{
		if (pendingCallback != null)
		{
			pendingCallback.run();
			pendingCallback = null;
		}
	}
	
	static AudioItem currentAudioItem;
	static boolean awaitingAudioItem;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	
	public String getPlacementKey()
	{
		return "developer_forgot_about_this_one";
	}

	protected abstract boolean tryShow(Activity activity);
	
	public final boolean show(Runnable callback)
	{
		pendingCallback = callback;
		
		if (getState() == AdState.CALLBACK_IMMEDIATE) {
			runPendingCallback();
			AdLoader.proceed();
		}
		
		boolean result = canLoad();
		
		// With canLoad() false no ad follows, so the callback runs now; in the immediate case it
		// already ran and was cleared, so it does not run twice.
		if (!result || getState() == AdState.CALLBACK_AFTER_REQUEST) {
			runPendingCallback();
			AdLoader.proceed();
		}

		return result;
	}
	
	protected abstract boolean isLoaded();

	// Tells when the pending callback is run (one of the AdState values)
	protected abstract int getState();
	
	protected abstract boolean isClosing();
	
	protected abstract boolean canLoad();
	
	protected abstract void load();
	
	protected final void onAdClosed()
	{
		// Closing runs the callback for both close-based states, but proceed() runs regardless of
		// state.
		if (getState() == AdState.CALLBACK_ON_CLOSE || getState() == AdState.CALLBACK_ON_CLOSE_OR_FAIL)
			runPendingCallback();
		AdLoader.proceed();
	}

	protected final void onAdFailed()
	{
		// A failure runs the callback only for CALLBACK_ON_CLOSE_OR_FAIL; under CALLBACK_ON_CLOSE
		// it stays pending.
		if (getState() == AdState.CALLBACK_ON_CLOSE_OR_FAIL)
			runPendingCallback();
		AdLoader.proceed();
	}
}
