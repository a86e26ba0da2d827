package com.mob.elp.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.mob.elp.PushMessage;

class b implements Runnable {

	final Bundle bundle;
	final String key;
	final a outer;

	b(a outer, Bundle bundle2, String str) {
		this.outer = outer;
		this.bundle = bundle2;
		this.key = str;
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
				if (this.outer.d_3.size() > 0) {
					a.access$3300(this.outer, message);
				} else {
					// no receivers yet: keep the message until one registers
					this.outer.e.put(this.key, message);
				}
			}
		} catch (Throwable t) {
			com.mob.elp.d.d.a().a(t);
		}
	}
}
