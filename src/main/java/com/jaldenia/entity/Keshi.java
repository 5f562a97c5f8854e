/*
 * Plain holder of a category's own id, its parent's id and a name; the parent is kept only as a
 * bare int, with no link to another instance.
 */
package com.jaldenia.entity;

public class Keshi {

	int categoryId;
	int parentId;
	String name;

	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
