/*
 * Turns a sentence into speech by fetching an audio clip from a text-to-speech URL and playing it
 * through MediaPlayer. doPlayWord stops any current clip, builds the request URL and starts a
 * DownloadThread that writes the response to one shared cache file. The newest request is tracked
 * in latestThread; an older thread stops copying and skips playback once it has been replaced.
 * Download and player setup run under a lock on the WordPlayer, so requests sharing the file take
 * turns. When the clip is prepared the current music volume is saved and the requested one
 * applied; completion restores the saved volume and deletes the file, and results reach the caller
 * through PListener.
 */
package com.ralvarel.english.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.data.TranslateConfig;
import com.ralvarel.english.db.AppDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class WordPlayer {
    public static WordPlayer instance = null;
    public MediaPlayer mediaPlayer = null;
    public boolean active = true;
    /**
     * Read by each callback at the moment it fires, so a newer doPlayWord call redirects callbacks
     * of a clip still playing to the new listener.
     */
    public PListener listener;
    public Context context;
    /**
     * Music stream volume read in onPrepared and put back on completion or error.
     */
    public int savedVolume;
    public int volume;
    /**
     * Passed as "what" to onError when the download read times out; other download failures pass
     * 1.
     */
    public static final int ERROR_TIMEOUT = -110;
    /**
     * Volatile so download threads see a newer assignment at once; each thread compares itself
     * against it.
     */
    private volatile DownloadThread latestThread;

    /**
     * The first call's context is kept; later calls get the same instance whatever context they
     * pass.
     */
    public static WordPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new WordPlayer(context);
        }
        return instance;
    }

    public WordPlayer(Context context) {
        this.context = context;
    }

    public void doPlayWord(String sentence, String country, final PListener listener) {
        ConfigManager mConfInstance = ConfigManager.getInstance(context);
        doPlayWord(sentence, country, mConfInstance.getEnglishVolume(), listener);
    }

    public void doPlayWord(String sentence, String country, int nVolume, final PListener listener) {
        // An empty sentence returns before setPause, so a clip already playing keeps going.
        if(TextUtils.isEmpty(sentence)) {
            return;
        }
        this.volume = nVolume;
        // Releases the current player first; active is set true again just below for the new
        // request.
        setPause();
        sentence = TranslateConfig.removeTranslitTrans(sentence);

        active = true;
        this.listener = listener;
        try {
             // UTF-8 is always available in Java, so keeping the raw sentence in the catch is not
             // expected to happen.
             sentence = URLEncoder.encode(sentence, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        }
        // The server.tts system property can replace the base address. Example: sentence "good
        // day" with country "en" gives base + "?client=tw-ob&v=2.0&ie=UTF-8&tl=en&q=good+day",
        // since URLEncoder turns spaces into plus signs.
        String url = System.getProperty("server.tts", "https://translate.google.com/translate_tts")
                + "?client=tw-ob" + "&v=2.0&ie=UTF-8&tl=" + country + "&q=" + sentence;

        String dir = context.getCacheDir() + "/tts";
        File fd = new File(dir);
        if(fd.exists() == false)
            fd.mkdir();

        // Every request writes the same file name, which is why threads are serialized below and
        // only the newest one plays.
        String path = dir + "/tmp";
        DownloadThread thread = new DownloadThread(url, path);
        // Set before start so the new thread already counts as latest and any older thread sees it
        // has been replaced.
        latestThread = thread;
        thread.start();
    }

    /**
     * Clearing active keeps a player that is still preparing from starting.
     */
    public void setPause() {
        active = false;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                // Exceptions from stop, reset or release are only logged; the field is cleared
                // either way so the next request builds a fresh player.
                mediaPlayer.reset();
                mediaPlayer.release();

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            mediaPlayer = null;
        }
    }

    public class DownloadThread extends Thread {
        public String serverUrl = "";
        public String localPath = "";
        public DownloadThread(String serverPath, String localPath) {
            this.serverUrl = serverPath;
            this.localPath = localPath;
         }

        @Override
        public void run() {
            URL url;
            int nReadSize;
            File file;
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            try {
                url = new URL(serverUrl);
                conn = (HttpURLConnection) url.openConnection();
                // A read stalling past 10 seconds throws SocketTimeoutException, reported below as
                // ERROR_TIMEOUT.
                conn.setReadTimeout(10000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2226.0 Safari/537.36");
                is = conn.getInputStream();
                byte[] filebyte = new byte[1024*1024];
                // The connection is opened before taking the lock; only file writing and player
                // creation are serialized against other downloads.
                synchronized (WordPlayer.this) {
                file = new File(localPath);
                os = new FileOutputStream(file);
                // Stops when the stream ends (read returns -1) or as soon as a newer request
                // replaces this thread, leaving a partial file.
                while(latestThread == this && (nReadSize = is.read(filebyte)) > 0) {
                    os.write(filebyte, 0, nReadSize);
                }

                // A thread that was paused or superseded still writes the file but builds no
                // player.
                if (active && latestThread == this) {
                    // One-element array so the anonymous callbacks can share a flag: onPrepared
                    // sets it once the volume was changed, onError reads it.
                    final boolean[] volumeApplied = {false};
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(context, Uri.parse(file.getAbsolutePath()));
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Puts back the volume recorded in onPrepared, if it was changed, and
                            // removes the temp file before the listener runs.
                            if (volumeApplied[0]) {
                                applyVolume(savedVolume);
                            }
                            File f = new File(localPath);
                            boolean deleted = f.delete();
                            if (deleted) {
                                LogUtil.d("PManager", "file is delete");
                            }

                            // The listener's return value is passed back; returning false, as
                            // happens without a listener, makes MediaPlayer also call the
                            // completion listener.
                            if (listener != null) {
                                return listener.onError(mp, what, extra);
                            }
                            return false;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Restores savedVolume unconditionally, the value captured by the most
                            // recent onPrepared.
                            applyVolume(savedVolume);
                            File f = new File(localPath);
                            boolean deleted = f.delete();
                            if (deleted) {
                                LogUtil.d("PManager", "file is delete");
                            }
                            if (listener != null) {
                                listener.onCompletion(mp);
                            }
                        }
                    });
                    // If active is still true when preparation ends, the volume is swapped, the
                    // listener told and playback started; if setPause ran meanwhile nothing
                    // happens.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //1. 모바일 상태 소리를 현재 설정값 유지 2. 내가 원하는 음량을 설정.
                            if (active) {
                                try {
                                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                    // Recorded before changing the level so completion or error
                                    // can put it back.
                                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    applyVolume(volume);
                                    volumeApplied[0] = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (listener != null) {
                                    listener.onPrepared(mp);
                                }
                                mp.start();
                            }
                        }
                    });
                    // Preparation is asynchronous; this thread has no Looper of its own, so
                    // MediaPlayer delivers the callbacks on the main looper.
                    mediaPlayer.prepareAsync();
                }
                }

                is.close();
                os.close();
                conn.disconnect();
            } catch (SocketTimeoutException e) {
                // These error reports run on the download thread; mediaPlayer may be null or
                // belong to another request at this point.
                LogUtil.printStackTrace(e);
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_TIMEOUT, 1);
                }
            } catch (FileNotFoundException e) {
                // Raised for example when getInputStream meets an HTTP 404, or when the tmp file
                // cannot be opened for writing.
                LogUtil.printStackTrace(e);
                if (listener != null) {

                    listener.onError(mediaPlayer, 1, 1);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                if (listener != null) {
                    listener.onError(mediaPlayer, 1, 1);
                }
            } finally {
                // The output stream, input stream and connection are closed on every path.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e2) {
                    LogUtil.printStackTrace(e2);
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e2) {
                    LogUtil.printStackTrace(e2);
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Does nothing while AppDatabase reports a connected microphone; otherwise sets the music
     * stream index and shows the system volume UI.
     */
    public final void applyVolume(int volume) {
        if(AppDatabase.getDatabase(context).isConnectedMicrophone()) {
            return;
        }

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }
}
