package com.zalnorio.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Indexes objects by the words of some of their fields, read by reflection, and finds them by the
 * start of those words. The last search is kept until reset().
 */
public class InvertedIndex {

	private final TreeMap<String, HashSet<Object>> index = new TreeMap<String, HashSet<Object>>();
	private String lastQuery;
	private List<Object> lastResult;

	/**
	 * Indexes the words of the named fields of the object (null fields are skipped), and also the
	 * words that are left once every character but ASCII letters, digits, underscore and space is
	 * dropped, the form the file search's query takes: "my-song.mp3" is found by "mysongmp3".
	 */
	public synchronized void add(Object object, String[] fieldNames) throws NoSuchFieldException, IllegalAccessException {
		for (String fieldName : fieldNames) {
			Field field = findField(object.getClass(), fieldName);
			field.setAccessible(true);
			Object value = field.get(object);
			if (value == null) {
				continue;
			}
			String text = value.toString();
			for (String word : words(text + " " + text.replaceAll("[^A-Za-z0-9_ ]", ""))) {
				HashSet<Object> set = index.get(word);
				if (set == null) {
					set = new HashSet<Object>();
					index.put(word, set);
				}
				set.add(object);
			}
		}
	}

	private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static String[] words(String text) {
		String[] split = text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}_]+");
		ArrayList<String> words = new ArrayList<String>();
		for (String w : split) {
			if (w.length() > 0) {
				words.add(w);
			}
		}
		return words.toArray(new String[words.size()]);
	}

	/**
	 * One HashSet per word of the query, holding the objects that have a word starting with it.
	 * An empty query gives an empty list.
	 */
	public synchronized List<Object> search(String query) {
		if (lastResult != null && query.equals(lastQuery)) {
			return lastResult;
		}
		List<Object> result = new ArrayList<Object>();
		for (String word : words(query)) {
			HashSet<Object> found = new HashSet<Object>();
			for (Map.Entry<String, HashSet<Object>> e : index.subMap(word, word + Character.MAX_VALUE).entrySet()) {
				found.addAll(e.getValue());
			}
			result.add(found);
		}
		lastQuery = query;
		lastResult = result;
		return result;
	}

	/** Empties the index and forgets the last search. */
	public synchronized void clear() {
		index.clear();
		reset();
	}

	/** Forgets the last search; the index stays. */
	public synchronized void reset() {
		lastQuery = null;
		lastResult = null;
	}
}
