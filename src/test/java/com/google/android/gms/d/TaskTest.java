/*
 * Plain JUnit tests of i<T>. A listener added before completion is called once when a result is
 * set, and one added afterwards is called as well. b() answers false for a second result and a()
 * throws with the checked message. A task completed with an exception reports false from a() and
 * returns that same exception from b().
 */
package com.google.android.gms.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TaskTest {

    @Test
    public void listenersRunOnceOnCompletion() {
        i<String> task = new i<>();
        List<Boolean> told = new ArrayList<>();
        // Runnable::run as the executor calls the listener on this thread, so the list can be
        // checked straight after each step.
        task.a(Runnable::run, t -> told.add(t.a()));
        assertTrue(told.isEmpty());
        task.a("done");
        task.a(Runnable::run, t -> told.add(t.a()));
        assertEquals(List.of(true, true), told);
        assertFalse(task.b("again"));
        try {
            task.a("again");
            throw new AssertionError("a second completion must be refused");
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
    }

    @Test
    public void failedTaskKeepsItsException() {
        i<String> task = new i<>();
        Exception failure = new Exception("offline");
        assertTrue(task.b(failure));
        assertFalse(task.a());
        assertSame(failure, task.b());
    }
}
