package com.renverix.ydxh.bean;

import com.renverix.ydxh.util.contacts.LetterIndex;

import java.io.Serializable;

/**
 * 联系人公共属性(姓名、拼音、搜索高亮范围)
 */
public class ContactInfoBase implements LetterIndex, Serializable {
	/**
	 * Kept at 1. Copies serialized with this value still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**小写拼音首字母, 如 "zs"*/
	private String firstLetter;
	/**拼音, 如 {"zhang","san"}*/
	private String[] allLetter;
	private int letterLeng;
	/**
	 * start and end stay -1 until a search match sets a highlight range.
	 */
	private int start = -1;
	private int end = -1;

	public ContactInfoBase() {

	}

	/**
	 * Only the id is set. Name and the letter fields stay null.
	 */
	public ContactInfoBase(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String[] getAllLetter() {
		return allLetter;
	}

	public void setAllLetter(String[] allLetter) {
		this.allLetter = allLetter;
	}

	public int getLetterLeng() {
		return letterLeng;
	}

	public void setLetterLeng(int letterLeng) {
		this.letterLeng = letterLeng;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
