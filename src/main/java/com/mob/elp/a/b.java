/*
 * Runnable that reads the "data" string from a Bundle and turns it into a PushMessage with the
 * given key. When the outer object's receivers collection is non-empty, the message goes to
 * a.deliver; otherwise it is stored in keptMessages under that key. Empty data or a null message
 * does nothing, and any Throwable is passed to com.mob.elp.d.d.a().a.
 */
package com.mob.elp.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.mob.elp.PushMessage;

class b implements Runnable {

	final Bundle bundle;
	final String key;
	final a outer;

	b(a outer, Bundle bundle, String key) {
		this.outer = outer;
		this.bundle = bundle;
		this.key = key;
	}

	@Override
	public void run() {
		try {
			String data = this.bundle.getString("data");
			if (!TextUtils.isEmpty(data)) {
				PushMessage message = PushMessage.createPushMessage(data, this.key);
				if (message == null) {
					return;
				}
				if (this.outer.receivers.size() > 0) {
					a.deliver(this.outer, message);
				} else {
					// no receivers yet: keep the message until one registers
					this.outer.keptMessages.put(this.key, message);
				}
			}
		} catch (Throwable t) {
			com.mob.elp.d.d.a().a(t);
		}
	}
}
