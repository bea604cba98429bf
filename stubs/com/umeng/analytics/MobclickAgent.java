/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, written for this project: nothing is sent;
 * each event is kept in memory, in order, so a test can read them (getEventsForTest).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** One recorded event: its id and its attributes (empty when none were given). */
    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = Collections.unmodifiableMap(
                    attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes));
        }

        @Override
        public String toString() {
            return id + attributes;
        }
    }

    private static final List<Event> sEvents = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes);
    }

    private static synchronized void record(String eventId, Map<String, String> attributes) {
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        sEvents.add(new Event(eventId, attributes));
    }

    /** Test hook: the events recorded so far, oldest first. */
    public static synchronized List<Event> getEventsForTest() {
        return new ArrayList<>(sEvents);
    }

    /** Test hook: forgets the recorded events. */
    public static synchronized void clearEventsForTest() {
        sEvents.clear();
    }
}
