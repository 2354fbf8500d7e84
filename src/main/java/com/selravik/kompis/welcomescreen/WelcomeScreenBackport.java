/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.selravik.kompis.welcomescreen;

public final class WelcomeScreenBackport {

}
