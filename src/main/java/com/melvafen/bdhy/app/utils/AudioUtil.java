/*
 * Caches audio downloads as files named by the MD5 of their URL in the audio directory from
 * FileUtil, and plays them through one MediaPlayer that is created lazily. saveFile writes a
 * stream into the cache, and getFileAudio looks an entry up. play, stop and isPlaying drive the
 * shared player until recycle releases it; a later call then creates a fresh player without the
 * earlier completion listener.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AudioUtil {
	private MediaPlayer mediaPlayer;

	public File saveFile(String audioURL, InputStream inputStream) {
		File file = null;
		BufferedSource in = null;
		BufferedSink out = null;
		try {
			String strFile = FileUtil.getAudioExternalFile(MD5Transfer
					.MD5(audioURL));
			// On this early return the input stream has not been wrapped, so it stays open; on the
			// other paths, closing in also closes it.
			if (TextUtils.isEmpty(strFile)) {
				return null;
			}
			file = new File(strFile);
			in = Okio.buffer(Okio.source(inputStream));
			out = Okio.buffer(Okio.sink(file));
			out.writeAll(in);
		} catch (IOException e) {
			// On a failed copy the partial file is deleted and null is returned.
			if (file != null) {
				file.delete();
				file = null;
			}
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return file;
	}

	public File getFileAudio(String audioUrl) {
		String strFile;
		String filename = MD5Transfer
				.MD5(audioUrl);
		File target_file = null;
		try {
			strFile = FileUtil.getAudioExternalFile(filename);
			if (!TextUtils.isEmpty(strFile)) {
				target_file = new File(strFile);
				// A path with no existing file yields null, the same as an empty path.
				if (!target_file.exists()) {
					target_file = null;
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return target_file;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.setOnCompletionListener(listener);
	}

	public void play(Context context, File file) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		if (file != null) {
			// Reset returns the player to idle, the only state in which setDataSource is allowed,
			// so a previous track does not block the new one.
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(context, Uri.fromFile(file));
				mediaPlayer.setAudioStreamType(-1);
				// Preparation is asynchronous; playback begins in onPrepared, not when this call
				// returns.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer arg0) {
						mediaPlayer.start();
					}
				});
			} catch (IllegalArgumentException e) {
				// After a failure the player is reset to idle and kept, with its completion
				// listener, for the next call.
				mediaPlayer.reset();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				mediaPlayer.reset();
				e.printStackTrace();
			} catch (IOException e) {
				mediaPlayer.reset();
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public boolean isPlaying() {
		return (mediaPlayer != null && mediaPlayer.isPlaying());
	}

	public void recycle() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
