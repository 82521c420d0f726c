/*
 * Checks the file store's model classes. The tests cover the MIME-to-type mapping, folder listing
 * with sorting and recursion, depth and parent links, serialized copies, and name validation.
 * Entries are created through the manager's database, so tests that build FFile rows first get the
 * Manager instance. The index test feeds files to an InvertedIndex under the fields named in
 * FIELDS, then checks its prefix search and reset.
 */
package com.zalnorio.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zalnorio.utils.InvertedIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFileTest {

	/**
	 * Fields the index reads from each file; an unknown field name makes add throw
	 * NoSuchFieldException.
	 */
	private static final String[] FIELDS = {"name", "title", "artist", "album"};

	@Test
	public void fileTypeFollowsMime() {
		assertEquals(FFileType.VIDEO, FFileType.getFileType("video/mp4"));
		assertEquals(FFileType.IMAGE, FFileType.getFileType("image/jpeg"));
		assertEquals(FFileType.AUDIO, FFileType.getFileType("audio/mpeg"));
		assertEquals(FFileType.ARCHIVE, FFileType.getFileType("application/zip"));
		assertEquals(FFileType.DOCUMENT, FFileType.getFileType("application/pdf"));
		assertEquals(FFileType.DOCUMENT, FFileType.getFileType("text/plain"));
		assertEquals(FFileType.UNKNOWN, FFileType.getFileType("application/octet-stream"));
		assertEquals(FFileType.UNKNOWN, FFileType.getFileType(null));
		// FragmentDownloads opens the folder of a file whose type value is 3
		assertEquals(3, FFileType.ARCHIVE.value());
	}

	@Test
	public void listingSortingDepthAndCopies() throws Exception {
		FFile.Manager manager = FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = manager.db();
		FFile root = manager.current();
		// A null parent places the folder at the root; create stores it and returns an entry whose
		// id later children use.
		FFile beta = new FFile(null, "Beta", null, false, null, null, FFileType.AUDIO).create();
		FFile alpha = new FFile(null, "Alpha", null, false, null, null, FFileType.IMAGE).create();
		// Weights written to the database decide the WEIGHT sort: Beta 1 comes before Alpha 2
		// ascending.
		beta.setWeight(1, db);
		alpha.setWeight(2, db);
		FFile sub = new FFile(beta.getId(), "sub", null, false, null, null, FFileType.AUDIO).create();
		FFile song = new FFile(beta.getId(), "song.mp3", "/nowhere/song.mp3", true, "audio/mpeg", null,
				FFileType.AUDIO).create();

		assertEquals(Arrays.asList(beta, alpha), root.ls(false, FFileDB.WEIGHT, FFile.Sort.ASC));
		assertEquals(Arrays.asList(alpha, beta), root.ls(false, FFileDB.WEIGHT, FFile.Sort.DESC));
		// The default order here matches neither creation order nor ascending weight.
		assertEquals(Arrays.asList(alpha, beta), root.ls(false));
		// In Beta, the file comes before the folder; the second false drops folders, leaving only
		// the song.
		assertEquals(Arrays.asList(song, sub), beta.ls(false));
		assertEquals(Arrays.asList(song), beta.ls(false, false));
		// The recursive listing gives the root's children first, then Beta's.
		assertEquals(Arrays.asList(alpha, beta, song, sub), root.ls(true));
		assertEquals(Arrays.asList(sub), beta.getSiblings(false));
		// the type's top folder is no target
		assertEquals(Arrays.asList(), sub.getSiblings(false));

		// Depth counts steps from the root: root 0, Beta 1, song 2, matching the two getParent
		// calls that reach the root.
		assertEquals(0, root.depth());
		assertEquals(1, beta.depth());
		assertEquals(2, song.depth());
		assertTrue(song.getParent().getParent().isRoot());
		assertEquals("song.mp3", song.getTitle());

		// The serialization round trip yields an equal copy with the same hash that is found in a
		// fresh listing, so equality does not rest on object identity.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(song);
		FFile copy = (FFile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(song, copy);
		assertEquals(song.hashCode(), copy.hashCode());
		assertEquals(0, beta.ls(false, false).indexOf(copy));
		assertEquals(song, manager.findFileById(song.getId()));

		// Empty names and names made only of spaces are both rejected.
		assertFalse(FFile.isValidName(""));
		assertFalse(FFile.isValidName("   "));
		assertTrue(FFile.isValidName("a"));
	}

	@Test
	public void indexFindsWordPrefixesAndResetKeepsIndex() throws Exception {
		// Called only so the manager and its database exist before create.
		FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		InvertedIndex index = new InvertedIndex();
		FFile morning = new FFile(null, "Morning Rain.mp3", null, true, "audio/mpeg", null, FFileType.AUDIO).create();
		FFile evening = new FFile(null, "evening-sun.mp3", null, true, "audio/mpeg", null, FFileType.AUDIO).create();
		index.add(morning, FIELDS);
		index.add(evening, FIELDS);

		// Search matches word prefixes and returns one set per query word: "morn" finds "Morning
		// Rain.mp3".
		assertEquals(Arrays.asList(new HashSet<Object>(Arrays.asList(morning))), index.search("morn"));
		// Case is ignored, and "evening-sun.mp3" splits at the hyphen so "sun" matches.
		List<Object> two = index.search("RAIN sun");
		assertEquals(2, two.size());
		assertEquals(new HashSet<Object>(Arrays.asList(morning)), two.get(0));
		assertEquals(new HashSet<Object>(Arrays.asList(evening)), two.get(1));
		// A match inside a word counts for nothing: "ning" gives an empty set, while an empty
		// query gives no sets at all.
		assertTrue(((HashSet<?>) index.search("ning").get(0)).isEmpty());
		assertTrue(index.search("").isEmpty());

		index.reset();
		// After reset both files are still found, since "mp3" is a word of each name.
		assertEquals(2, ((HashSet<?>) index.search("mp3").get(0)).size());

		try {
			index.add(morning, new String[]{"nosuchfield"});
			throw new AssertionError("expected NoSuchFieldException");
		} catch (NoSuchFieldException expected) {
		}
	}
}
