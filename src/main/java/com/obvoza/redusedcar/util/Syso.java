/*
 * Writes a debug message to standard output.
 */
package com.obvoza.redusedcar.util;

/**
 * 调试输出
 */
public class Syso {

	public static void println(String msg) {
		System.out.println(msg);
	}
}
