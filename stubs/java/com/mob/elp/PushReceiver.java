// Stand-in for the push SDK's receiver (com.mob.elp), which no registry serves: is handed each pushed message.
package com.mob.elp;

public interface PushReceiver {

	void onMessage(PushMessage message);
}
