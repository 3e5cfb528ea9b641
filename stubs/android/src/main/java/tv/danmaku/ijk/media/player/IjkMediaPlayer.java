// Stand-in for ijkplayer's IjkMediaPlayer (no decoding or rendering): only the members this app calls.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * prepareAsync checks on a worker thread that the data source can be opened (a file, an HTTP(S)
 * resource, or a TCP connection for RTMP/RTSP) and reads the duration and frame size from an FLV
 * header's onMetaData; a source without them counts as live (duration 0). The listeners are called
 * on the main looper, and the playback clock runs on SystemClock.uptimeMillis.
 */
public class IjkMediaPlayer implements IMediaPlayer {

	public static final int SDL_FCC_RV32 = 0x32335652;

	public static final int OPT_CATEGORY_PLAYER = 4;
	private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	private static final int MEDIA_ERROR_UNKNOWN = 1;
	private static final int MEDIA_ERROR_IO = -1004;
	private static final int MEDIA_ERROR_UNSUPPORTED = -1010;
	private static final int TIMEOUT_MS = 10000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			basePosition = duration;
			playing = false;
			if (completionListener != null) {
				completionListener.onCompletion(IjkMediaPlayer.this);
			}
		}
	};

	private String dataSource;
	private volatile boolean released;
	private boolean prepared, playing, rendered, startOnPrepared = true;
	private long duration, basePosition, startedAt;
	private int videoWidth, videoHeight;

	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnBufferingUpdateListener bufferingUpdateListener;
	private OnInfoListener infoListener;
	private OnVideoSizeChangedListener videoSizeChangedListener;
	private OnSeekCompleteListener seekCompleteListener;

	public void setLogEnabled(boolean enable) {
	}

	/** Only the player option start-on-prepared (on unless set to 0) is kept; the others tune the native decoder, which this stand-in does not have. */
	public void setOption(int category, String name, long value) {
		if (category == OPT_CATEGORY_PLAYER && name.equals("start-on-prepared")) {
			startOnPrepared = value != 0;
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public void setKeepInBackground(boolean keepInBackground) {
	}

	/** Nothing is rendered, so the surface is not used. */
	public void setSurface(Surface surface) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		bufferingUpdateListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		videoSizeChangedListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	public void setDataSource(String path) throws IOException {
		if (dataSource != null || released) {
			throw new IllegalStateException("data source already set");
		}
		dataSource = path;
	}

	public void prepareAsync() {
		final String path = dataSource;
		if (path == null) {
			throw new IllegalStateException("no data source");
		}
		new Thread("IjkMediaPlayer-prepare") {
			@Override
			public void run() {
				int error = 0;
				try {
					probe(path);
				} catch (URISyntaxException | IllegalArgumentException e) {
					error = MEDIA_ERROR_UNSUPPORTED;
				} catch (IOException e) {
					error = MEDIA_ERROR_IO;
				}
				final int extra = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (extra != 0) {
							notifyError(extra);
						} else {
							notifyPrepared();
						}
					}
				});
			}
		}.start();
	}

	private void notifyError(int extra) {
		if (released) {
			return;
		}
		boolean handled = errorListener != null && errorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra);
		if (!handled && !released && completionListener != null) {
			completionListener.onCompletion(this);
		}
	}

	private void notifyPrepared() {
		if (released) {
			return;
		}
		prepared = true;
		if (startOnPrepared) {
			start();
		}
		if (preparedListener != null) {
			preparedListener.onPrepared(this);
		}
		// Buffering is reported once, as 100 percent, and only for a source with a duration; the
		// library reports the buffered share repeatedly while loading.
		if (duration > 0 && bufferingUpdateListener != null && !released) {
			bufferingUpdateListener.onBufferingUpdate(this, 100);
		}
		if (videoWidth > 0 && videoHeight > 0 && videoSizeChangedListener != null && !released) {
			// The size comes only from FLV metadata, and the aspect ratio is always 1:1; the
			// library reports the decoded frame size and its sample aspect ratio.
			videoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
		}
	}

	public void start() {
		if (!prepared || playing) {
			return;
		}
		if (duration > 0 && basePosition >= duration) {
			basePosition = 0;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		scheduleCompletion();
		if (!rendered) {
			rendered = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!released && infoListener != null) {
						// Rendering start is the only info this stub ever sends; the library also
						// sends buffering start and end (701, 702) when playback stalls and
						// resumes.
						infoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
					}
				}
			});
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void pause() {
		if (playing) {
			basePosition = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completion);
		}
	}

	public void seekTo(long msec) {
		if (!prepared) {
			return;
		}
		if (duration > 0) {
			basePosition = Math.max(0, Math.min(msec, duration));
			startedAt = SystemClock.uptimeMillis();
			scheduleCompletion();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && seekCompleteListener != null) {
					seekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
				}
			}
		});
	}

	public long getCurrentPosition() {
		long position = basePosition + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
		return duration > 0 ? Math.min(position, duration) : position;
	}

	public long getDuration() {
		return duration;
	}

	public void stop() {
		pause();
		prepared = false;
	}

	public void release() {
		released = true;
		stop();
		handler.removeCallbacksAndMessages(null);
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completion);
		if (playing && duration > 0) {
			handler.postDelayed(completion, duration - basePosition);
		}
	}

	private void probe(String path) throws IOException, URISyntaxException {
		URI uri = new URI(path);
		String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase(Locale.US);
		if (scheme.equals("file")) {
			InputStream in = new FileInputStream(uri.getScheme() == null ? path : uri.getPath());
			try {
				readMetadata(in);
			} finally {
				in.close();
			}
		} else if (scheme.equals("http") || scheme.equals("https")) {
			HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			try {
				if (connection.getResponseCode() >= 400) {
					throw new IOException("HTTP " + connection.getResponseCode());
				}
				readMetadata(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		} else if (scheme.equals("rtmp") || scheme.equals("rtsp")) {
			if (uri.getHost() == null) {
				throw new IllegalArgumentException("no host in " + path);
			}
			int port = uri.getPort() > 0 ? uri.getPort() : scheme.equals("rtsp") ? 554 : 1935;
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
			} finally {
				socket.close();
			}
		} else {
			throw new IllegalArgumentException("unsupported protocol " + scheme);
		}
	}

	/** Reads duration, width and height from an FLV stream's leading onMetaData tag, if there is one. */
	private void readMetadata(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
		try {
			byte[] header = new byte[9];
			in.readFully(header);
			if (header[0] != 'F' || header[1] != 'L' || header[2] != 'V') {
				return;
			}
			in.skipBytes(((header[5] & 0xff) << 24 | (header[6] & 0xff) << 16 | (header[7] & 0xff) << 8 | (header[8] & 0xff)) - 9 + 4);
			if (in.readUnsignedByte() != 18) {
				return;
			}
			byte[] body = new byte[in.readUnsignedByte() << 16 | in.readUnsignedShort()];
			in.skipBytes(7);
			in.readFully(body);
			DataInputStream amf = new DataInputStream(new ByteArrayInputStream(body));
			if (amf.readUnsignedByte() != 2 || !"onMetaData".equals(amf.readUTF())) {
				return;
			}
			int type = amf.readUnsignedByte();
			if (type == 8) {
				amf.readInt();
			} else if (type != 3) {
				return;
			}
			for (String key = amf.readUTF(); !key.isEmpty(); key = amf.readUTF()) {
				int valueType = amf.readUnsignedByte();
				if (valueType == 0) {
					double value = amf.readDouble();
					if (key.equals("duration")) {
						duration = (long) (value * 1000);
					} else if (key.equals("width")) {
						videoWidth = (int) value;
					} else if (key.equals("height")) {
						videoHeight = (int) value;
					}
				} else if (valueType == 1) {
					amf.readUnsignedByte();
				} else if (valueType == 2) {
					amf.readUTF();
				} else {
					return;
				}
			}
		} catch (EOFException e) {
			// A short or truncated header carries no metadata.
		}
	}
}
