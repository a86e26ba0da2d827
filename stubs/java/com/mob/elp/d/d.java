// Stand-in for the push SDK's error reporter (com.mob.elp.d.d), which no registry serves: one instance, which logs
// the errors handed to it.
package com.mob.elp.d;

import android.util.Log;

public class d {
	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	public void a(Throwable t) {
		Log.w("push", "push message failed", t);
	}
}
