/*
 * Maps image URIs to files through the file name generator and saves bitmaps or streams there.
 * Both save paths first write to a ".tmp" sibling and rename it into place only on success,
 * deleting it otherwise, so the final name never holds a half-written file. resolveFile picks the
 * directory on every call and falls back to the reserve directory when the main one is missing and
 * cannot be created.
 */
package cache.disk;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseDiskCache implements DiskCache {

	/**
	 * 32768 bytes, used both as the output stream buffer and as the copy buffer.
	 */
	protected int bufferSize = 32 * 1024; //32 Kb

	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	/**
	 * With the default PNG format this quality value is ignored.
	 */
	protected int                   compressQuality = 100;

	protected final File             cacheDir;
	protected final File             reserveCacheDir;
	protected final FileNameGenerator fileNameGenerator;

	public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		if (cacheDir == null) {
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
		File imageFile = resolveFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		boolean savedSuccessfully = false;
		// Opened before the try, so a FileNotFoundException propagates before any cleanup is
		// needed.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
		try {
			savedSuccessfully = bitmap.compress(compressFormat, compressQuality, os);
		} finally {
			IoUtils.closeSilently(os);
			// A failed rename turns success into failure, so the temp file is deleted below and
			// false is returned.
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		// The bitmap is recycled once the save returns, whatever the outcome, so callers must not
		// draw it afterwards.
		bitmap.recycle();
		return savedSuccessfully;
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		File imageFile = resolveFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		boolean savedSuccessfully = false;
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
			try {
				// The copy's result decides success; a false result discards the temp file.
				savedSuccessfully = IoUtils.copyStream(imageStream, os, listener, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		return savedSuccessfully;
	}

	protected File resolveFile(String imageUri) {
		String fileName = fileNameGenerator.generate(imageUri);
		File dir = cacheDir;
		// Falls back only when cacheDir is absent and mkdirs fails; if the reserve directory also
		// fails, cacheDir is still used.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
				dir = reserveCacheDir;
			}
		}
		return new File(dir, fileName);
	}

	@Override
	public File get(String imageUri) {
		return resolveFile(imageUri);
	}

	@Override
	public File getDirectory() {
		return cacheDir;
	}

	@Override
	public boolean remove(String imageUri) {
		return resolveFile(imageUri).delete();
	}

	@Override
	public void close() {
		// Nothing is held open between calls.
	}

	@Override
	public void clear() {
		// Deletes only direct entries of cacheDir and leaves the reserve directory alone.
		// listFiles returns null when cacheDir is not a readable directory.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
