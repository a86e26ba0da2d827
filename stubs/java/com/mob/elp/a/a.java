// Stand-in for the push SDK's message dispatcher (com.mob.elp.a.a), which no registry serves: holds the registered
// receivers and the messages kept while none is registered (by key); the push channel hands an arriving
// message bundle with its key to messageArrived, which runs the app's task b for it; deliver hands a message to
// every receiver, and a receiver that registers gets the kept messages.
package com.mob.elp.a;

import android.os.Bundle;

import com.mob.elp.PushMessage;
import com.mob.elp.PushReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {
	final List<PushReceiver> receivers = new CopyOnWriteArrayList<>();
	final Map<String, PushMessage> keptMessages = Collections.synchronizedMap(new LinkedHashMap<String, PushMessage>());

	/** The push channel's entry: a message bundle (its "data") has arrived under this key. */
	public void messageArrived(Bundle bundle, String key) {
		new b(this, bundle, key).run();
	}

	public void addReceiver(PushReceiver receiver) {
		receivers.add(receiver);
		List<PushMessage> kept;
		synchronized (keptMessages) {
			kept = new ArrayList<>(keptMessages.values());
			keptMessages.clear();
		}
		for (PushMessage message : kept) {
			deliver(this, message);
		}
	}

	static void deliver(a outer, PushMessage message) {
		for (PushReceiver receiver : outer.receivers) {
			receiver.onMessage(message);
		}
	}
}
