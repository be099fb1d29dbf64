/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.zenmebex.android;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "org.iu13.gd.events.permission.C2D_MESSAGE";
	}
}
