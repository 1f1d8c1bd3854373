/*
 * Holds one Node, an empty abstract type, which is given at construction.
 */
package com.ixrilor.adulticons.server.wrap;

public class Wrapper {

	Node node;

	public Wrapper(Node node) {
		this.node = node;
	}

	public static abstract class Node {

	}
}
