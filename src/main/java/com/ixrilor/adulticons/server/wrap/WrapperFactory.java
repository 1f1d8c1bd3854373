/*
 * Holds a single Wrapper passed in at construction. of() is a static shortcut for the constructor.
 */
package com.ixrilor.adulticons.server.wrap;

public class WrapperFactory {

	private final Wrapper wrapper;

	public WrapperFactory(Wrapper wrapper) {
		this.wrapper = wrapper;
	}

	public static WrapperFactory of(Wrapper wrapper) {
		return new WrapperFactory(wrapper);
	}
}
