/*
 * Accessors for one index entry: start and end positions, a name, a first letter, and an array of
 * letters with its length. Only the name has no setter.
 */
package com.renverix.ydxh.util.contacts;

public interface LetterIndex {
	public int getStart();

	public void setStart(int start);

	public int getEnd();

	public void setEnd(int end);

	public String getName();

	public void setAllLetter(String[] allLetter);

	public String[] getAllLetter();

	public void setLetterLeng(int letterLeng);

	public int getLetterLeng();

	public void setFirstLetter(String firstLetter);

	public String getFirstLetter();
}
