package com.dalradex.ehc;

import static com.dalradex.ehc.stub.AppHost.launchAs;
import static com.dalradex.ehc.stub.AppHost.settle;

import org.junit.After;
import org.junit.Before;

/** A screen test starts logged in as andi and ends with no task of its own left running. */
public abstract class LoggedInTest {
    protected MainActivity activity;

    @Before
    public void logIn() {
        activity = launchAs("andi", "andi123");
    }

    @After
    public void settleTasks() {
        settle();
    }
}
