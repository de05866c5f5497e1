package com.garlador.im.protocol;

/**
 * Entry point with an empty body.
 */
public class App {
	public static void main(String[] args) {
	}
}
