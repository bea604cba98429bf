/*
 * Sorts the characters of a string by comparing the string forms of the objects, which orders them
 * by UTF-16 code unit.
 */
package com.quameto.xueche.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorUtil implements Comparator<Object> {


	@Override
	public int compare(Object obj1, Object obj2) {
		String str1 = obj1.toString();
		String str2 = obj2.toString();
		return str1.compareTo(str2);
	}


	/**
	 * Splits the string into one-character strings, sorts them and joins them again, for example
	 * "cab" gives "abc".
	 */
	public static String getSortString(String str) {
		List<String> list = new ArrayList<String>();
		for(int i = 0; i < str.length(); i++) {
			String temp = str.substring(i, i+1);
			list.add(temp);
		}
		ComparatorUtil comparator = new ComparatorUtil();
		Collections.sort(list, comparator);
		
		String cat = "";
		for(int j = 0; j < list.size(); j++) {
			String tmp = list.get(j);
			cat += tmp;
		}

		return cat;
	}
}
