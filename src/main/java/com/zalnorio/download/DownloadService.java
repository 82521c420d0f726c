/*
 * Keeps a list of download entries that a bound client reads and changes through the
 * IDownloadService binder, and fetches each URL over HTTP on one worker thread, so downloads run
 * one at a time in the order they were enqueued. Each entry goes from pending to downloading, then
 * to done or failed, and the server's Content-Disposition name may replace a name guessed from the
 * URL. A finished file is written to the app's files directory, registered as an FFile in the
 * default folder for its MIME type, added to the application's file index, and announced with a
 * "new_file" broadcast. The count listener hears the number of unfinished entries after every
 * enqueue and every finish.
 */
package com.zalnorio.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.zalnorio.DMApplication;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads the enqueued URLs one after another on a background thread. The list is changed
 * only on the main thread (enqueue, clear); the download thread updates its entries' fields.
 * A finished file is saved into the default folder of its type in the file store.
 */
public class DownloadService extends Service {
	/**
	 * Takes the name after filename=, with or without a quote, up to a quote or semicolon:
	 * attachment; filename="a b.zip" gives a b.zip.
	 */
	private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)");

	/**
	 * getAllFile returns this list itself, and DownloadingFileAdapter shows it, so entries are
	 * changed in place rather than replaced.
	 */
	private final List<DownloadingFile> files = new ArrayList<DownloadingFile>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private IDownloadingCountChangeListener countListener;

	private final IDownloadService.Stub binder = new IDownloadService.Stub() {
		public void downloadWithContentType(String url, String contentType) {
			download(url, null, contentType);
		}

		public void downloadWithNameAndContentType(String url, String name, String contentType) {
			download(url, name, contentType);
		}

		public void clear() {
			// Only finished entries are removed; pending and running ones stay because the worker
			// still updates them.
			for (Iterator<DownloadingFile> it = files.iterator(); it.hasNext();) {
				if (it.next().isFinished()) {
					it.remove();
				}
			}
		}

		public List<DownloadingFile> getAllFile() {
			return files;
		}

		public void setOnDownloadCountChangeListener(IDownloadingCountChangeListener listener) {
			countListener = listener;
		}

		public int getActiveDownloadsCount() {
			// Pending and downloading entries count; done, failed and cancelled ones do not.
			int count = 0;
			for (DownloadingFile file : files) {
				if (!file.isFinished()) {
					count++;
				}
			}
			return count;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** The name, when null, is the response's, or else the one in the URL. */
	private void download(final String url, final String name, String contentType) {
		// The entry is added before its task runs, so it shows as pending while earlier downloads
		// finish.
		final DownloadingFile file = new DownloadingFile(name != null ? name : getFileNameFromUrl(url), url, contentType);
		files.add(file);
		notifyCountChange();
		executor.execute(new Runnable() {
			public void run() {
				File dest = null;
				try {
					file.setStatus(DownloadingFile.STATUS_DOWNLOADING);
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = connection.getInputStream();
					String disposition = connection.getHeaderField("Content-Disposition");
					// A name given by the caller wins; the header only replaces the name guessed
					// from the URL.
					if (name == null && disposition != null) {
						Matcher matcher = DISPOSITION_NAME.matcher(disposition);
						if (matcher.find()) {
							file.setName(matcher.group(1));
						}
					}
					// getContentLength is -1 when the server sends no length, and the progress
					// step below is then skipped.
					file.setSize(connection.getContentLength());

					File dir = getExternalFilesDir(null);
					if (dir == null) {
						dir = getFilesDir();
					}
					// A slash in the name would point into a subdirectory, so it becomes an
					// underscore.
					String diskName = file.getName().replace('/', '_');
					dest = new File(dir, diskName);
					// Existing files are never overwritten: with report.pdf taken, this tries
					// 1_report.pdf, then 2_report.pdf, and so on.
					for (int i = 1; dest.exists(); i++) {
						dest = new File(dir, i + "_" + diskName);
					}
					OutputStream out = new FileOutputStream(dest);
					try {
						byte[] buffer = new byte[8192];
						long done = 0;
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							done += read;
							if (file.getSize() > 0) {
								// Example: 500000 of 2000000 bytes gives 25; the long product
								// keeps large files from overflowing int.
								file.setProgress((int) (done * 100 / file.getSize()));
							}
						}
					} finally {
						// Both streams close even when a read or write throws, before the catch
						// below deletes the partial file.
						out.close();
						in.close();
					}

					FFileType type = FFileType.getFileType(file.getContentType());
					FFile folder = FFile.Manager.getInstance(DownloadService.this).getDefaultFolder(type);
					FFile saved = new FFile(folder.getId(), file.getName(), dest.getAbsolutePath(), true,
							file.getContentType(), url, type).create();
					// From here on the entry's url is the local path plus the FFile id, as
					// DownloadingFile documents.
					file.setUrl(saved.getFullPath() + "/" + saved.getId());
					file.setProgress(100);
					file.setStatus(DownloadingFile.STATUS_DONE);
					// the Files screen's search finds it too
					((DMApplication) getApplication()).getFileManagerIndex().add(saved, new String[]{"name", "title", "artist", "album"});
					sendBroadcast(new Intent("new_file"));
				} catch (Exception e) {
					e.printStackTrace();
					if (dest != null) {
						dest.delete();
					}
					file.setStatus(DownloadingFile.STATUS_FAILED);
				}
				// Runs after success and failure alike, so the listener's count drops once the
				// entry is finished.
				notifyCountChange();
			}
		});
	}

	/** Tells the listener the number of active downloads, on the main thread (it updates views). */
	private void notifyCountChange() {
		mainHandler.post(new Runnable() {
			public void run() {
				if (countListener != null) {
					try {
						countListener.onCountChange(binder.getActiveDownloadsCount());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/** The last segment of the URL's path, decoded; the host when the path has none. */
	public static String getFileNameFromUrl(String url) {
		Uri uri = Uri.parse(url);
		String name = uri.getLastPathSegment();
		return name != null ? name : uri.getHost();
	}

	/** True when the active connection is a mobile one. */
	public static boolean isInMobileNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not mobile.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
