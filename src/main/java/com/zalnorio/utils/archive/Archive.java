package com.zalnorio.utils.archive;

import android.webkit.MimeTypeMap;

import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file of the file store. Opening it reads its entries; a file that is not a readable zip
 * throws an IOException.
 */
public class Archive {

	private final FFile file;
	private final ArrayList<Entry> entries = new ArrayList<Entry>();

	public Archive(FFile file) throws IOException {
		this.file = file;
		ZipFile zip = new ZipFile(file.getFullPath());
		try {
			Enumeration<? extends ZipEntry> all = zip.entries();
			while (all.hasMoreElements()) {
				ZipEntry e = all.nextElement();
				entries.add(new Entry(e.getName(), e.isDirectory(), e.getSize()));
			}
		} finally {
			zip.close();
		}
	}

	public FFile getFile() {
		return file;
	}

	public ArrayList<Entry> getEntries() {
		return entries;
	}

	/**
	 * Writes the chosen file entries beside the archive on disk, under a free name as downloads
	 * are, and adds them to the archive's folder, each typed by the MIME type of its name's
	 * extension. Folder entries are skipped.
	 */
	public ArrayList<FFile> extract(Collection<Entry> chosen) throws IOException {
		ArrayList<FFile> extracted = new ArrayList<FFile>();
		FFile folder = file.getParent();
		File dir = new File(file.getFullPath()).getParentFile();
		ZipFile zip = new ZipFile(file.getFullPath());
		try {
			for (Entry entry : chosen) {
				if (entry.isDirectory()) {
					continue;
				}
				String name = entry.getFileName();
				File out = new File(dir, name);
				for (int i = 1; out.exists(); i++) {
					out = new File(dir, i + "_" + name);
				}
				InputStream in = zip.getInputStream(zip.getEntry(entry.getName()));
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
				int dot = name.lastIndexOf('.');
				String mime = dot < 0 ? null
						: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
				extracted.add(new FFile(folder.isRoot() ? null : folder.getId(), name, out.getAbsolutePath(), true,
						mime, null, FFileType.getFileType(mime)).create());
			}
		} finally {
			zip.close();
		}
		return extracted;
	}
}
