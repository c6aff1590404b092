/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): what the engine tells a delegate of the app.
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
