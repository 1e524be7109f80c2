/*
 * Mutable public-field holder for a file path, title, size, duration and ID.
 */
package com.jalrevan.workmate.chatui.domain;

public class VideoEntity {
	public String filePath;
	public String title;
	public int size;
	public int duration;
	public int ID;
}
