package com.selravik.kompis;

/**
 * What the account screen offers its content: leaving it for the welcome screen.
 */
public interface AccountActivityCallback {
    void backToWelcomeScreen();
}
