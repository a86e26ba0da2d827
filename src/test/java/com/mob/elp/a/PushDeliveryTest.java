/*
 * Runs under Robolectric and checks the delivery of messages passed to a. A receiver added first
 * gets the message at once, with its id and content. With no receiver yet, the test expects one
 * message kept from the two that arrive, the one with an empty payload not counted. Adding a
 * receiver later hands that kept message over and empties keptMessages.
 */
package com.mob.elp.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.mob.elp.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    /**
     * Puts the message JSON under the "data" key, which is where the test's payloads are placed.
     */
    private static Bundle push(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        return bundle;
    }

    @Test
    public void messageReachesReceiverOrWaitsForOne() {
        List<PushMessage> got = new ArrayList<>();
        a early = new a();
        early.addReceiver(got::add);
        early.messageArrived(push("{\"content\":\"rent due\"}"), "k1");
        assertEquals("k1", got.get(0).getMessageId());
        assertEquals("rent due", got.get(0).getContent());

        a late = new a();
        late.messageArrived(push("{\"content\":\"repair done\"}"), "k2");
        late.messageArrived(push(""), "k3");
        // Two messages arrived, but the assertion expects only the "repair done" one kept. The
        // empty payload adds nothing.
        assertEquals(1, late.keptMessages.size());
        late.addReceiver(got::add);
        // Index 1, because the message from the earlier instance already sits at index 0 of the
        // shared list.
        assertEquals("repair done", got.get(1).getContent());
        assertTrue(late.keptMessages.isEmpty());
    }
}
